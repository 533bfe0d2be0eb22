package wallpaper.resources;

/** Dimension ids read under these names; each takes its value from R. */
public final class WallpaperDimens {
    private WallpaperDimens() {}

    public static final int pagerVerticalMargin = com.android.launcher3.R.dimen.start_wallpaper_pager_vertical_margin;
}
