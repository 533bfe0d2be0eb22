/*
 * Holds twelve colour ids under their exact R.color names, which mix camel case with upper-case
 * names such as ROW_BACKGROUND and COLOR_PRIMARY. The case is part of the resource name and must
 * match R.
 */
package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorResources {
    private ColorResources() {}

    public static final int dialogButton = com.android.launcher3.R.color.dialogButton;
    public static final int ROW_BACKGROUND = com.android.launcher3.R.color.ROW_BACKGROUND;
    public static final int adStrokeColor = com.android.launcher3.R.color.adStrokeColor;
    public static final int adTintColor = com.android.launcher3.R.color.adTintColor;
    public static final int adBackgroundColor = com.android.launcher3.R.color.adBackgroundColor;
    public static final int adOverlayColor = com.android.launcher3.R.color.adOverlayColor;
    public static final int bottomNavPrimary = com.android.launcher3.R.color.bottomNavPrimary;
    public static final int bottomNavSecondary = com.android.launcher3.R.color.bottomNavSecondary;
    /**
     * COLOR_PRIMARY and its three neighbours are colour resource ids, not colour values, so they
     * must be resolved through a Context before drawing.
     */
    public static final int COLOR_PRIMARY = com.android.launcher3.R.color.COLOR_PRIMARY;
    public static final int COLOR_ACCENT = com.android.launcher3.R.color.COLOR_ACCENT;
    public static final int COLOR_BACKGROUND = com.android.launcher3.R.color.COLOR_BACKGROUND;
    public static final int COLOR_SURFACE = com.android.launcher3.R.color.COLOR_SURFACE;
}
