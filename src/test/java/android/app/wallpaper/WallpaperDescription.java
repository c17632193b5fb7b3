/*
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * signatures, and SDK 35's android-all lacks it, so WallpaperManager cannot load without it. Nothing
 * calls it.
 */
package android.app.wallpaper;

/**
 * Needs no members: only the class's presence on the test classpath is used.
 */
public final class WallpaperDescription
{
}
