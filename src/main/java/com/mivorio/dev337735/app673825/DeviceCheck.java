/*
 * Static helpers. isRestricted tells whether wallpaper features should be offered on this device,
 * and createShareIntent builds the chooser that the dashboard's Share item starts.
 */
package com.mivorio.dev337735.app673825;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * Device checks and the dashboard's Share.
 */
public final class DeviceCheck
{
    private DeviceCheck()
    {
    }

    // true when this device bars the app from setting the wallpaper
    public static boolean isRestricted()
    {
        // Before Android N, WallpaperManager lacks isSetWallpaperAllowed, so older devices are
        // never treated as restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    public static Intent createShareIntent(Activity activity)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        return Intent.createChooser(shareIntent, activity.getString(R.string.share_using));
    }
}
