/*
 * Gives short names to dimension ids in com.android.launcher3.R: ad padding, favourites spacing
 * and styling, grid padding and a date header margin. Each field copies its R.dimen value when the
 * class loads, so the names stay equal to R.
 */
package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class DimensionRes {
    /**
     * Holds only static ids, so it can't be instantiated.
     */
    private DimensionRes() {}

    /**
     * Each field is a resource id, not a size; the size in pixels comes from
     * Resources.getDimensionPixelSize or a related call.
     */
    public static final int adContainerPadding = com.android.launcher3.R.dimen.adContainerPadding;
    public static final int favoritesHorizontalMargin = com.android.launcher3.R.dimen.favoritesHorizontalMargin;
    public static final int favoritesItemOffset = com.android.launcher3.R.dimen.favoritesItemOffset;
    public static final int favoritesHeaderTopPadding = com.android.launcher3.R.dimen.favoritesHeaderTopPadding;
    public static final int favoritesHeaderTextSize = com.android.launcher3.R.dimen.favoritesHeaderTextSize;
    public static final int favoritesCornerRadius = com.android.launcher3.R.dimen.favoritesCornerRadius;
    public static final int favoritesElevation = com.android.launcher3.R.dimen.favoritesElevation;
    public static final int gridHorizontalPadding = com.android.launcher3.R.dimen.gridHorizontalPadding;
    public static final int dateHeaderTopMargin = com.android.launcher3.R.dimen.dateHeaderTopMargin;
}
