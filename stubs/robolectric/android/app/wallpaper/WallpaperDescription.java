/*
 * Empty stand-in for an Android 16 class that Robolectric's wallpaper shadow names; android-all
 * 15 lacks it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
