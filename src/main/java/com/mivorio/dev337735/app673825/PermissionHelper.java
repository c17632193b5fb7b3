/*
 * Static checks for the set-as-wallpaper flow, all made through MivorioApplication's context:
 * whether SET_WALLPAPER is granted, and whether a system handler for ACTION_SET_WALLPAPER exists
 * to fall back on.
 */
package com.mivorio.dev337735.app673825;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the set-as-wallpaper flow may use on this device, read through the application's context.
 */
public final class PermissionHelper
{
    private PermissionHelper()
    {
    }

    // true when the app may not stream a wallpaper straight into WallpaperManager
    public static boolean isStreamRestricted()
    {
        // checkCallingOrSelfPermission also counts a calling process's grant during an IPC; in
        // ordinary app code it checks the app itself.
        return MivorioApplication.getAppContext().checkCallingOrSelfPermission(Manifest.permission.SET_WALLPAPER)
                != PackageManager.PERMISSION_GRANTED;
    }

    // true when some activity handles ACTION_SET_WALLPAPER
    public static boolean hasChooserFallback()
    {
        return MivorioApplication.getAppContext().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), 0) != null;
    }

    public static void openChooserFallback(Activity activity)
    {
        // Throws ActivityNotFoundException when nothing handles the intent, which
        // hasChooserFallback can rule out beforehand.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
