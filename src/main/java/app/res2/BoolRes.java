/*
 * Boolean resource ids copied from the launcher's R.bool, one per field, for callers to pass to
 * Resources.getBoolean. Similar names such as isTablet, is_tablet and TABLET each read their own
 * like-named R.bool entry, so they are separate resources and changing one value leaves the others
 * as they are.
 */
package app.res2;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolRes {
    private BoolRes() {}

    public static final int isLandscape = com.android.launcher3.R.bool.isLandscape;
    public static final int LANDSCAPE = com.android.launcher3.R.bool.LANDSCAPE;
    public static final int TABLET = com.android.launcher3.R.bool.TABLET;
    public static final int SMALL_SCREEN = com.android.launcher3.R.bool.SMALL_SCREEN;
    public static final int largeScreen = com.android.launcher3.R.bool.largeScreen;
    public static final int useAltNewPackBackground = com.android.launcher3.R.bool.useAltNewPackBackground;
    public static final int favoriteDefault = com.android.launcher3.R.bool.favoriteDefault;
    public static final int is_tablet = com.android.launcher3.R.bool.is_tablet;
    public static final int is_medium_screen = com.android.launcher3.R.bool.is_medium_screen;
    public static final int large_screen = com.android.launcher3.R.bool.large_screen;
    public static final int isTablet = com.android.launcher3.R.bool.isTablet;
    public static final int resId = com.android.launcher3.R.bool.resId;
}
