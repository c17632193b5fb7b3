/*
 * Robolectric tests of the gallery index screen Gallery104933 on a 320x470 dp mdpi device, where a
 * dp is one pixel. JUnit builds a new instance for each test and the fields start the activity, so
 * every test gets a fresh screen. The tests cover the thumbnail grid, ColumnGridLayoutManager
 * keeping its column count, a tap opening the pager, the long-press menu's Share and Set as
 * wallpaper paths, the wallpaper-changed toast and the asset content provider.
 */
package com.mivorio.dev337735.app673825;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class GalleryIndexTest
{
    /**
     * Asset folder of the three photos, relative to the assets root; provider URIs add it after
     * PROVIDER.
     */
    private static final String PHOTOS = "Gallery104933/gallery_673825_337735_104933/";
    /**
     * Content URI prefix for FileAssetProvider; an asset is addressed as this prefix followed by
     * its asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev337735.app673825.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gallery104933 gallery = Robolectric.buildActivity(Gallery104933.class).setup().get();
    private final RecyclerView grid = gallery.findViewById(R.id.recycler);

    /**
     * Long-presses a grid cell and picks the menu entry at position item. It then idles the main
     * looper so the work the selection posts has run before the test asserts.
     */
    private void selectFromContextMenu(int cell, int item)
    {
        AlertDialog menu = (AlertDialog) Screens.longPress(grid.getChildAt(cell));
        shadowOf(menu).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsASquareCellPerIndexFileWithItsThumbnail() throws Exception
    {
        // 320 px wide: a third of the shorter side is 106, so 4 columns of 80 fill the width
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++)
        {
            final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            // 96 is the decoded thumbnail's own width, larger than the 80 px cell that shows it.
            assertEquals(96, bitmap.getWidth());
            // A cleared tag shows that the ThumbnailTarget delivered the image to this cell.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void columnGridKeepsItsBaseCountWhenLaidOutAgainAndReattached()
    {
        // 1080 px wide with a 720 px reference and base 2: columns near 360 px, so 3
        RecyclerView columns = new RecyclerView(gallery);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(gallery, 2);
        columns.setLayoutManager(manager);
        ViewGroup content = gallery.findViewById(android.R.id.content);
        content.addView(columns, new ViewGroup.LayoutParams(1080, 100));
        // Idling the looper lets the pending layout run, and that is when the column count is
        // worked out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, manager.getSpanCount());
        // Removing the view and adding it back must not restore the base count of 2.
        content.removeView(columns);
        content.addView(columns);
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void tapOpensThePagerAtThatCell()
    {
        grid.getChildAt(2).performClick();
        // Robolectric records the intent instead of starting the pager, and the intent carries the
        // cell's position as index_position.
        Intent pager = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery104933_Content.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShareAndSharesThePhotoThroughTheProvider()
    {
        AlertDialog menu = (AlertDialog) Screens.longPress(grid.getChildAt(1));
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // The menu order is fixed: position 0 is Set as wallpaper and position 1 is Share, and
        // callers of selectFromContextMenu rely on it.
        assertEquals("Set as wallpaper", shadowOf(menu).getAdapter().getItem(0).toString());
        assertEquals("Share", shadowOf(menu).getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);

        Intent share = Screens.chooserTarget(gallery);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared photo is cell 1's file, meadow.jpg, offered as a FileAssetProvider URI with a
        // JPEG type.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "meadow.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperAsksForStorageFirstWithTheRationaleWhenThePlatformWantsIt()
    {
        selectFromContextMenu(0, 0);
        // Without the storage grant, the first Set as wallpaper asks for WRITE_EXTERNAL_STORAGE
        // with request code 2.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // With the rationale flag set, the second attempt shows a dialog instead of asking, so the
        // last request is still the first one.
        selectFromContextMenu(0, 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        // Accepting the rationale asks again: a new request object with the same code.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersItToSetAs() throws Exception
    {
        // Granting storage up front skips the permission step, so each selection copies at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lock Screen Wallpaper");
        // Two runs on the same cell: the second copy does not overwrite the first but is named
        // wallpaper1.jpg.
        for (String name : new String[]{"wallpaper.jpg", "wallpaper1.jpg"})
        {
            selectFromContextMenu(2, 0);
            File copy = new File(folder, name);
            assertArrayEquals(Screens.asset(PHOTOS + "sunset.jpg"), Files.readAllBytes(copy.toPath()));

            // The last broadcast must be the media-scanner request for the new copy, and the last
            // MediaStore insert must record the copy's path in DATA.
            Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
            ShadowContentResolver resolver = shadowOf(app.getContentResolver());
            ShadowContentResolver.InsertStatement row = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
            assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));

            // The copy is then offered through a Set as chooser that wraps ATTACH_DATA on a
            // MediaStore images URI.
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        }
    }

    @Test
    public void wallpaperChangedToastsOnlyAfterTheScreensOwnChange()
    {
        // A wallpaper-changed broadcast that comes before the screen has set anything gives no
        // toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // with no set-as handler, the photo goes straight to WallpaperManager
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        selectFromContextMenu(0, 0);
        // The screen's own set is followed by the broadcast, and only then does the toast appear.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerServesAssetsThroughTheContentResolver() throws Exception
    {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + PHOTOS + "harbour.jpg");
        byte[] expected = Screens.asset(PHOTOS + "harbour.jpg");
        // try-with-resources closes the stream and the descriptor even when an assertion fails.
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(photo, "r");
             InputStream in = descriptor.createInputStream())
        {
            assertArrayEquals(expected, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        // The query returns one row with the OpenableColumns name and size, the MIME type, and
        // DATA holding the bare file name rather than a path.
        try (Cursor cursor = resolver.query(photo, null, null, null, null))
        {
            assertTrue(cursor.moveToFirst());
            assertEquals("harbour.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("harbour.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try
        {
            // An asset that does not exist must fail with a FileNotFoundException naming the URI;
            // fail() catches the case where it opens anyway.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        }
        catch (FileNotFoundException e)
        {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
