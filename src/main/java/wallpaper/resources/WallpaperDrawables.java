/*
 * Names the eight bundled default wallpaper drawables by number, so other code refers to them
 * through these fields.
 */
package wallpaper.resources;

/** Drawable ids read under these names; each takes its value from R. */
public final class WallpaperDrawables {
    /**
     * Holds only constants, so no instance is made.
     */
    private WallpaperDrawables() {}

    /**
     * The field number matches the number in the resource name, from 1 to 8.
     */
    public static final int defaultWallpaper1 = com.android.launcher3.R.drawable.default_wallpaper_1;
    public static final int defaultWallpaper2 = com.android.launcher3.R.drawable.default_wallpaper_2;
    public static final int defaultWallpaper3 = com.android.launcher3.R.drawable.default_wallpaper_3;
    public static final int defaultWallpaper4 = com.android.launcher3.R.drawable.default_wallpaper_4;
    public static final int defaultWallpaper5 = com.android.launcher3.R.drawable.default_wallpaper_5;
    public static final int defaultWallpaper6 = com.android.launcher3.R.drawable.default_wallpaper_6;
    public static final int defaultWallpaper7 = com.android.launcher3.R.drawable.default_wallpaper_7;
    public static final int defaultWallpaper8 = com.android.launcher3.R.drawable.default_wallpaper_8;
}
