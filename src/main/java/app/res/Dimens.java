/*
 * Gives the gallery screens short names for dimension ids in com.android.launcher3.R. Each field
 * copies one R.dimen value when the class loads.
 */
package app.res;

/** Dimension ids the gallery screens read under these names. */
public final class Dimens {
    /**
     * Holds only static ids, so it can't be instantiated.
     */
    private Dimens() {}

    public static final int headerHeight = com.android.launcher3.R.dimen.gallery_header_height;
    public static final int DIVIDER_HEIGHT = com.android.launcher3.R.dimen.gallery_divider_height;
    public static final int MARGIN_EDGE = com.android.launcher3.R.dimen.gallery_margin_edge;
    public static final int TITLE_SIZE_LARGE = com.android.launcher3.R.dimen.gallery_title_large;
    public static final int TITLE_SIZE_SMALL = com.android.launcher3.R.dimen.gallery_title_small;
}
