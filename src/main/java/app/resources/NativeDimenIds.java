/*
 * Dimension resource ids from the launcher's R.dimen, each field reading the entry of the same
 * name. They are ids, not sizes: callers resolve them through Resources, where dp values scale
 * with density, so a 12dp entry gives 36 px at density 3.
 */
package app.resources;

/** Resource ids read under these names; each takes its value from R. */
public final class NativeDimenIds {
    private NativeDimenIds() {}

    public static final int searchRadius = com.android.launcher3.R.dimen.searchRadius;
    public static final int smallRadius = com.android.launcher3.R.dimen.smallRadius;
    public static final int searchNewRadius = com.android.launcher3.R.dimen.searchNewRadius;
    public static final int defaultRadius = com.android.launcher3.R.dimen.defaultRadius;
    public static final int listRadius = com.android.launcher3.R.dimen.listRadius;
    public static final int topRoundedRadius = com.android.launcher3.R.dimen.topRoundedRadius;
    public static final int defaultPadding = com.android.launcher3.R.dimen.defaultPadding;
    public static final int borderedPadding = com.android.launcher3.R.dimen.borderedPadding;
    public static final int fullClickPadding = com.android.launcher3.R.dimen.fullClickPadding;
    public static final int defaultStrokeWidth = com.android.launcher3.R.dimen.defaultStrokeWidth;
    public static final int defaultHeight = com.android.launcher3.R.dimen.defaultHeight;
}
