/*
 * Robolectric tests of the photo pager screen Gallery104933_Content, opened at a given position
 * the way the gallery opens it. Helpers reach a page's view through the adapter's fragmentRefs and
 * drive the long-press menu. The tests cover each page's photo, title and caption, the Captions
 * item across recreation, Share and Set as wallpaper from both menus, a device that bars
 * wallpapers, and AspectRatioImageView's measuring.
 */
package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest
{
    private static final String PHOTOS = "Gallery104933/gallery_673825_337735_104933/";

    private final Application app = RuntimeEnvironment.getApplication();

    // started as Gallery104933 starts it for a tap on that cell
    private static ActivityController<Gallery104933_Content> open(int position)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery104933_Content.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("index_position", position);
        // setup() runs the whole start-up, so the pages that exist are already built when the
        // controller returns.
        return Robolectric.buildActivity(Gallery104933_Content.class, intent).setup();
    }

    private static View page(Gallery104933_Content pager, int position)
    {
        // Reads the view of the fragment the adapter holds for a position; it assumes that
        // fragment exists and has its view.
        return pager.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery104933_Content pager, int position)
    {
        return page(pager, position).findViewById(R.id.photo_caption).getVisibility();
    }

    private static void selectFromContextMenu(Gallery104933_Content pager, int item)
    {
        AlertDialog menu = (AlertDialog) Screens.longPress(page(pager, pager.viewPager.getCurrentItem()).findViewById(R.id.photo));
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(item);
        // Idling the main looper lets the selection's posted work finish before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerOpensAtTheTappedPhotoAndEachPageShowsItsPhotoTitleAndCaption() throws Exception
    {
        Gallery104933_Content pager = open(1).get();
        // Three photos, opened at 1 as the intent asks. All three pages exist at once, so each one
        // is checked without swiping.
        assertEquals(3, pager.viewPager.getAdapter().getCount());
        assertEquals(1, pager.viewPager.getCurrentItem());
        String[] titles = {"Harbour", "Meadow", "Sunset"};
        for (int i = 0; i < 3; i++)
        {
            View page = page(pager, i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            TextView caption = page.findViewById(R.id.photo_caption);
            assertEquals(app.getResources().getStringArray(R.array.Gallery104933_photo_captions)[i], caption.getText().toString());
            assertEquals(View.VISIBLE, caption.getVisibility());
            final ImageView photo = page.findViewById(R.id.photo);
            Screens.waitFor(() -> photo.getDrawable() != null);
            // 320 is the full photo's width, against 96 for the grid thumbnail of the same file.
            assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void captionsItemHidesAndShowsTheLivePagesCaptionsAndSurvivesRecreation()
    {
        ActivityController<Gallery104933_Content> controller = open(1);
        // One tap of Captions hides the caption on every live page, not only the current one.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++)
        {
            assertEquals(View.GONE, captionVisibility(controller.get(), i));
        }

        // recreate() rebuilds the activity and its fragments from saved state. Page 1 still hides
        // its caption because the state is read back from the fragment's arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery104933_Content pager = controller.get();
        assertEquals(View.GONE, captionVisibility(pager, 1));
        // A second tap shows the captions again on all three pages of the rebuilt screen.
        assertTrue(shadowOf(pager).clickMenuItem(R.id.captions));
        for (int i = 0; i < 3; i++)
        {
            assertEquals(View.VISIBLE, captionVisibility(pager, i));
        }
    }

    @Test
    public void shareFromTheOptionsAndTheContextMenuSendsTheCurrentPhoto()
    {
        Gallery104933_Content pager = open(2).get();
        // Opened at position 2, the current photo is sunset.jpg, shared as this provider URI.
        Uri sunset = Uri.parse("content://com.mivorio.dev337735.app673825.provider.FileAssetProvider/" + PHOTOS + "sunset.jpg");

        assertTrue(shadowOf(pager).clickMenuItem(R.id.share));
        Intent share = Screens.chooserTarget(pager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(sunset, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Context-menu position 1 is Share here too, and it sends the same current photo.
        selectFromContextMenu(pager, 1);
        assertEquals(sunset, Screens.chooserTarget(pager).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperFromTheOptionsAndTheContextMenuSetsTheCurrentPhoto() throws Exception
    {
        Gallery104933_Content pager = open(0).get();
        byte[] harbour = Screens.asset(PHOTOS + "harbour.jpg");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lock Screen Wallpaper");

        // the options item asks for storage first, and goes on once it is granted
        assertTrue(shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made, and the permission result with code 2 is delivered by hand, as the
        // system would deliver it after its dialog.
        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The first copy of harbour.jpg lands in Pictures/Lock Screen Wallpaper as wallpaper.jpg
        // and is offered through ATTACH_DATA.
        assertArrayEquals(harbour, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chooserTarget(pager).getAction());

        // With storage already granted, context-menu item 0 copies at once, and the second copy is
        // named wallpaper1.jpg.
        selectFromContextMenu(pager, 0);
        assertArrayEquals(harbour, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chooserTarget(pager).getAction());
    }

    @Test
    public void aDeviceThatBarsWallpapersGetsNoWallpaperItem()
    {
        // Set before the screen opens, so its menus are built for a device that bars setting the
        // wallpaper.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery104933_Content pager = open(0).get();
        assertNull(shadowOf(pager).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        AlertDialog menu = (AlertDialog) Screens.longPress(page(pager, 0).findViewById(R.id.photo));
        // The long-press menu then holds only Share, at position 0.
        assertEquals(1, shadowOf(menu).getAdapter().getCount());
        assertEquals("Share", shadowOf(menu).getAdapter().getItem(0).toString());
    }

    @Test
    public void aspectRatioImageViewGivesTheSizesOfItsCommentsExamples()
    {
        // A 200x100 bitmap gives a 2:1 ratio for every example below.
        BitmapDrawable drawable = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

        // width 300 with a 200x100 drawable gives a height of 150, plus vertical padding
        AspectRatioImageView widthOnly = measure(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchRatio, "width").build(), drawable, 0, 5, 300, 1000);
        // Trace: 300 wide at 2:1 is 150 high, and 5 top plus 5 bottom padding gives 160.
        assertEquals(160, widthOnly.getMeasuredHeight());

        // a 300x300 box with a 200x100 drawable gives 300x150
        AspectRatioImageView both = measure(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchRatio, "width|height").build(), drawable, 0, 0, 300, 300);
        assertEquals(300, both.getMeasuredWidth());
        // The 300 px height goes unused, because a 300-wide image at 2:1 needs only 150.
        assertEquals(150, both.getMeasuredHeight());

        // ancestor width 400, widthRatio 0.5 and horizontal padding 20 cap the content at 180
        AspectRatioImageView capped = measure(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchRatio, "width|height").addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build(), drawable, 10, 0, 1000, 1000);
        assertEquals(200, capped.getMeasuredWidth());
        // Trace: 180 of content width at 2:1 is 90 high with no vertical padding, and the measured
        // width adds the 20 of padding back to give 200.
        assertEquals(90, capped.getMeasuredHeight());

        // an id that no ancestor has: the walk ends at the window's root and nothing is capped
        AspectRatioImageView unmatched = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.matchRatio, "width|height").addAttribute(R.attr.ratioParent, "@id/share")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        unmatched.setImageDrawable(drawable);
        ((ViewGroup) open(0).get().findViewById(android.R.id.content)).addView(unmatched);
        unmatched.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // No ancestor matched, so the full 300 px exact width stands.
        assertEquals(300, unmatched.getMeasuredWidth());
    }

    private AspectRatioImageView measure(AttributeSet attrs, BitmapDrawable drawable, int paddingSide, int paddingTop, int width, int height)
    {
        // The ancestor is never measured or laid out, so its 400 px reaches the view only through
        // these layout params, and its id pager is what ratioParent matches.
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView view = new AspectRatioImageView(app, attrs);
        ancestor.addView(view);
        // Padding is set before the drawable and the measure, with the same value on both sides of
        // each axis.
        view.setPadding(paddingSide, paddingTop, paddingSide, paddingTop);
        view.setImageDrawable(drawable);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return view;
    }
}
