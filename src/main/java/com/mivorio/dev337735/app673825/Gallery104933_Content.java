/*
 * Shows the photos bundled as assets in a swipeable pager and lets the user toggle captions, share
 * the current photo or set it as wallpaper. Each page's file name, title and caption come from
 * three parallel string arrays, read at the same index. The adapter builds one PhotoViewerFragment
 * per index and keeps weak references to them by position, so a caption toggle can reach the pages
 * that are still alive. Setting a wallpaper first passes a storage permission check, then either
 * writes the asset straight to WallpaperManager or exports a copy and hands it to another app. The
 * caption toggle survives recreation under the "CaptionState" bundle key.
 */
package com.mivorio.dev337735.app673825;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery104933_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        private WallpaperSetReceiver()
        {
        }

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The flag is set only just before a direct WallpaperManager.setStream call, so
            // wallpaper changes made by other apps, or through the ACTION_ATTACH_DATA chooser,
            // produce no toast.
            if (Gallery104933_Content.this.wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                // Cleared after one toast so that a later, unrelated wallpaper change stays
                // silent.
                Gallery104933_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Pages are rebuilt from resources on demand. The state adapter may destroy and recreate
     * fragments as the user swipes, so the reference map holds only the pages that are currently
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by page position. Weak references let a fragment be collected after the adapter
         * drops it, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup view, int position, Object object)
        {
            super.destroyItem(view, position, object);
            // The reference is cleared rather than removed, so the key stays in the map;
            // onOptionsItemSelected treats a cleared reference the same as a missing one.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if (ref != null)
            {
                ref.clear();
            }
        }

        @Override
        public final int getCount()
        {
            // The page count is the length of the files array. Titles and captions are indexed
            // with the same position, so those arrays must be at least as long as the files array.
            return Gallery104933_Content.this.getResources().getStringArray(R.array.Gallery104933_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i)
        {
            Fragment photoViewerFragment = null;
            Resources resources = Gallery104933_Content.this.getResources();
            if (resources != null)
            {
                String[] files = resources.getStringArray(R.array.Gallery104933_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery104933_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery104933_photo_captions);
                if (!(files == null || titles == null || captions == null))
                {
                    // The asset path is the fixed folder prefix plus the file name, the same form
                    // getPhotoPath builds for sharing and wallpaper. The current captionState is
                    // passed in so that a newly built page starts with the current toggle.
                    photoViewerFragment = PhotoViewerFragment.newInstance("Gallery104933/gallery_673825_337735_104933/" + files[i], titles[i], captions[i], Gallery104933_Content.this.captionState, Gallery104933_Content.this.adManager);
                }
            }
            return photoViewerFragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // The super call returns the fragment the manager already holds for this position, or
            // calls getItem to create one. updateFragment also calls this method, so every call
            // refreshes the map entry for the position.
            Object object = super.instantiateItem(container, position);
            if (object != null)
            {
                // The cast holds because getItem only ever returns PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null)
                {
                    ref.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>
                        (fragment));
            }
            return object;
        }
    }

    /**
     * Static, so all instances of this activity share one checker.
     */
    private static MivorioActivity.LicenseChecker helper = new MivorioActivity.LicenseChecker();
    int position;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * When true, onCreate jumps to the index passed in the launching intent.
     */
    private boolean restoreIndex = true;
    /**
     * Computed once, at construction. It gates the wallpaper menu entries as well as
     * applyWallpaper itself.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver;
    private AdContainer adContainer;
    /**
     * Set only around a direct WallpaperManager write, so that the receiver can tell its own
     * change apart from others.
     */
    private boolean wallpaperPending;
    /**
     * The current caption toggle. It starts from captionsEnabled and is restored from the saved
     * bundle.
     */
    private boolean captionState;
    private AdManager adManager;
    /**
     * Stored because the rationale dialog's listener reads it later, when the user taps the
     * positive button.
     */
    private int permissionRequestCode;

    public Gallery104933_Content()
    {
        this.wallpaperReceiver = new WallpaperSetReceiver();
        this.adContainer = null;
        this.wallpaperPending = false;
        // Field initializers run before the constructor body, so captionsEnabled already holds
        // true here.
        this.captionState = captionsEnabled;
        this.position = -1;
        this.adManager = null;
    }

    private Uri exportImageToStorage(int i, boolean forWallpaper)
    {
        File outFile = null;
        Uri outUri = null;
        String assetPath = getPhotoPath(i);
        if (assetPath != "")
        {
            Uri uri = Uri.parse(assetPath);
            if (uri != null)
            {
                String fileName = uri.getLastPathSegment();
                // The extension includes the dot; for example, "sunset.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        // For a wallpaper export the base name is replaced with "wallpaper", but
                        // the asset's own extension is kept.
                        fileName = "wallpaper";
                    } else
                    {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName))
                {
                    fileName = "image";
                    fileExt = ".jpg";
                }
                File picturesDir;
                // API 8 and later use the public Pictures directory. Older versions build the same
                // path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Lock Screen Wallpaper");
                } else
                {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lock Screen Wallpaper");
                }
                if (!picturesDir.exists())
                {
                    picturesDir.mkdirs();
                }
                // The folder path is handed to uniqueFileUrl so that an earlier export is never
                // overwritten.
                String baseFilePath = picturesDir.getAbsolutePath();
                String fileUrl;
                if (baseFilePath != null)
                {
                    fileUrl = uniqueFileUrl(baseFilePath, fileName, fileExt);
                } else
                {
                    fileUrl = null;
                }
                if (fileUrl != null)
                {
                    outUri = Uri.parse(fileUrl);
                    if (outUri != null)
                    {
                        // The Uri's path is the plain filesystem path, so a File can be built from
                        // it directly.
                        outFile = new File(outUri.getPath());
                    }
                }
                if (outFile != null)
                {
                    try
                    {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package. Otherwise it throws an IOException, which lands in the catch
                        // below and makes the method return null.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), outFile);
                        // Asks the media scanner to index the new file, so that gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        // A failed copy returns null, and applyWallpaper then shows the failure
                        // toast.
                        outUri = null;
                    }
                }
                return outUri;
            }
        }
        return null;
    }

    private static String uniqueFileUrl(String baseFilePath, String fileName, String fileExt)
    {
        int copyIndex = 0;
        String finalFileName = fileName + fileExt;
        File outFile = new File(baseFilePath, finalFileName);
        while (outFile.exists())
        {
            copyIndex++;
            finalFileName = fileName + copyIndex + fileExt;
            outFile = new File(baseFilePath, finalFileName);
        }
        return "file://" + baseFilePath + File.separator + finalFileName;
    }

    /**
     * Positions outside the adapter's range are ignored, so callers can pass position + 1 while on
     * the last page. The fragment is fetched through instantiateItem, which returns the live page
     * or creates one and also refreshes its weak reference.
     */
    private void updateFragment(int position, boolean captionState, boolean forceUpdate)
    {
        if (position >= 0 && position < this.pagerAdapter.getCount())
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null)
            {
                fragment.updateCaption(captionState, forceUpdate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While dragging, both the left page and the page coming in from the right can be on
        // screen, so both get the caption state without forcing a refresh.
        updateFragment(position, this.captionState, false);
        updateFragment(position + 1, this.captionState, false);
    }

    @Override
    public final void onPageSelected(int i)
    {
        this.viewPager.currentView = null;
        updateFragment(i, this.captionState, false);
    }

    @Override
    protected final boolean isAdsEnabled()
    {
        return true;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isLicensed()
    {
        // Delegates to the shared checker with the literal argument shown.
        return helper.check(this, "none");
    }

    @Override
    protected final void setupContentView()
    {
        setContentView(R.layout.photo_main);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The group ids match the ones set in onCreateContextMenu: 1 is wallpaper and 3 is share.
     * Group 2 is consumed without any action.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = true;
        int index = this.viewPager.getCurrentItem();
        if (index == -1)
        {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId())
        {
            case 1:
                if (this.wallpaperEnabled)
                {
                    // Wallpaper goes through the permission request, which calls applyWallpaper
                    // directly once permission is granted.
                    requestStoragePermission();
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled)
                {
                    Intent chooserIntent = createShareIntent(index);
                    // createShareIntent returns null for an index with no file, so nothing is
                    // started in that case.
                    if (chooserIntent != null)
                    {
                        startActivity(chooserIntent);
                    }
                }
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The base class setup runs before anything below that reads views or resources.
        setupActivity();
        if (savedInstanceState != null)
        {
            // A saved toggle wins over the default; if the key is missing, captions are on.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else
        {
            this.captionState = this.captionsEnabled;
        }
        // Obtained before the adapter is created, because getItem passes it to every page.
        this.adManager = AdManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, intentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // The margin is in dip, so it scales with density. For example, 20 dp at density 2.0
        // gives 40 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, getResources().getDisplayMetrics()));
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Jumps to the "index_position" extra without animation. If the extra is missing or -1,
        // the pager stays on page 0.
        if (this.restoreIndex)
        {
            int i;
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                i = extras.getInt("index_position", -1);
            } else
            {
                i = -1;
            }
            if (i != -1)
            {
                viewPager.setCurrentItem(i, false);
            }
        }
        // Loads the content-position ad into the layout slot reserved for it.
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled)
        {
            // Group 1 and group 3 are the ids that onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem item;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null)
        {
            // Inflated items for disabled features are removed rather than hidden.
            if (!this.captionsEnabled)
            {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code after inflation.
        if (this.shareEnabled)
        {
            item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null)
            {
                // Shown in the action bar with its share icon, instead of in the overflow menu.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        switch (item.getItemId())
        {
            case R.id.captions:
                // The current page is refreshed with forceUpdate true. Every other live page then
                // gets the new state without forcing. Pages whose reference was cleared or
                // collected are skipped; they read captionState when getItem rebuilds them.
                this.captionState = !this.captionState;
                int currentIndex = this.viewPager.getCurrentItem();
                updateFragment(currentIndex, this.captionState, true);
                WeakReference<Fragment> ref;
                for (int i = 0; i < this.pagerAdapter.getCount(); i++)
                {
                    PhotoViewerFragment fragment = null;
                    ref = this.pagerAdapter.fragmentRefs.get(i);
                    if (ref != null)
                    {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != currentIndex && fragment != null)
                    {
                        fragment.updateCaption(this.captionState, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                // Goes through the same permission path as the context menu.
                requestStoragePermission();
                break;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected void onPause()
    {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // Code 2 is the wallpaper permission request. An empty result (a cancelled
                // request) does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Uses the page that is current when the result arrives, not the one that was
                    // current when permission was asked.
                    applyWallpaper(this.viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Same key and default as in onCreate.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Written after super, under the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", this.captionState);
        }
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
     * closed in finally. Any I/O error is logged and rethrown, so exportImageToStorage turns it
     * into a null result.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File outFile) throws IOException
    {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try
        {
            byte[] buffer;
            int size;
            buffer = new byte[8192];
            inStream = new BufferedInputStream(asset.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(outFile));
            while (true)
            {
                size = inStream.read(buffer);
                if (size != -1)
                {
                    outStream.write(buffer, 0, size);
                } else
                {
                    break;
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        } finally
        {
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }
                if (outStream != null)
                {
                    outStream.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser that wraps an ACTION_SEND for image/jpeg. Its stream Uri is the app's
     * provider authority followed by the asset path, so the photo is not copied to storage. The
     * result is null when sharing is disabled or the index has no file.
     */
    private Intent createShareIntent(int photoIndex)
    {
        Intent shareIntent = null;
        if (this.shareEnabled)
        {
            if (this.shareEnabled)
            {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "")
                {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev337735.app673825.provider.FileAssetProvider/" + assetPath));
                } else
                {
                    shareIntent = null;
                }
            }
            if (shareIntent != null)
            {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else
            {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * For an index within the files array, returns the fixed folder prefix plus that entry's name.
     * Otherwise it returns the initial empty string, which callers check before using the path.
     */
    private String getPhotoPath(int index)
    {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery104933_photo_files);
        if (index >= 0 && index < photoFiles.length)
        {
            String fileName = photoFiles[index];
            if (fileName != "")
            {
                return "Gallery104933/gallery_673825_337735_104933/" + fileName;
            }
        }
        return photoPath;
    }

    /**
     * Follows one of two paths. Below API 9, when PermissionHelper reports no stream restriction,
     * the asset bytes go straight to WallpaperManager and wallpaperPending is marked so the
     * receiver shows a toast. Otherwise a copy is exported, its MediaStore row is found or
     * inserted, and another app is asked to set it through an ACTION_ATTACH_DATA chooser.
     */
    private void applyWallpaper(int photoIndex)
    {
        Uri wallpaperUri;
        if (!this.wallpaperEnabled)
        {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.isStreamRestricted())
        {
            String assetPath = getPhotoPath(photoIndex);
            if (assetPath != "")
            {
                try
                {
                    this.wallpaperPending = true;
                    InputStream inStream = getResources().getAssets().open(assetPath);
                    // The same direct write is used as a fallback further down, when no app can
                    // handle the chooser.
                    WallpaperManager.getInstance(this).setStream(inStream);
                    inStream.close();
                } catch (IOException e)
                {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (this.wallpaperEnabled)
        {
            String assetPath = getPhotoPath(photoIndex);
            if (assetPath != "")
            {
                // wallpaperEnabled is true on this path, so the export is named "wallpaper" plus
                // the asset's extension.
                Uri externalUri = exportImageToStorage(photoIndex, this.wallpaperEnabled);
                if (externalUri == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                wallpaperUri = null;
                File outFile = new File(externalUri.getPath());
                String filePath = outFile.getAbsolutePath();
                String mediaDataString = "_data=? ";
                // Looks up an existing MediaStore row by its _data path, because the scanner
                // broadcast may already have indexed the file. If there is none, a row holding
                // only the DATA column is inserted.
                Cursor mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, mediaDataString, new String[]{filePath}, null);
                if (mediaCursor != null && mediaCursor.moveToFirst())
                {
                    int existingId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    // The content Uri is built from the row id; for example, id 42 gives the
                    // images media Uri with "/42" appended.
                    wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(existingId));
                } else if (outFile.exists())
                {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (mediaCursor != null)
                {
                    mediaCursor.close();
                }
                if (wallpaperUri != null)
                {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // Adds FLAG_ACTIVITY_NEW_TASK to the chooser.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try
                    {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException exception)
                    {
                        // If no activity handles the chooser, PermissionHelper's fallback is used
                        // when it reports one. Otherwise the asset is written straight to
                        // WallpaperManager, as on old versions.
                        if (PermissionHelper.hasChooserFallback())
                        {
                            PermissionHelper.openChooserFallback(this);
                        } else
                        {
                            try
                            {
                                if (assetPath != "")
                                {
                                    try
                                    {
                                        this.wallpaperPending = true;
                                        InputStream inStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(inStream);
                                        inStream.close();
                                    } catch (IOException e)
                                    {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, the wallpaper is applied at once. Otherwise
     * the permission is requested with code 2, first showing a rationale dialog when the system
     * asks for one. The outcome arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission()
    {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String explanation = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            // Only the positive button requests the permission, and any other
                            // choice dismisses the dialog without asking.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery104933_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery104933_Content.this.permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                // Both buttons share one listener, which acts only on the positive button.
                new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else
        {
            applyWallpaper(viewPager.getCurrentItem());
        }
    }
}
