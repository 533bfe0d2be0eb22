/*
 * Dimension resource ids copied from the launcher's R.dimen, each field reading the entry of the
 * same name once, at class initialization. A caller turns an id into pixels with
 * Resources.getDimension (float), getDimensionPixelSize (rounded, and at least 1 for any non-zero
 * value) or getDimensionPixelOffset (truncated). Each of these scales dp and sp entries by the
 * display's density, so an 8dp entry yields 16 px at density 2.
 */
package app.res2;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenRes {
    private DimenRes() {}

    public static final int marginSize = com.android.launcher3.R.dimen.marginSize;
    public static final int cornerRadius = com.android.launcher3.R.dimen.cornerRadius;
    /**
     * This contentPadding is a dimension id; NativeViewIds.contentPadding shares the name but
     * reads R.id, and the two are not interchangeable even though both are ints.
     */
    public static final int contentPadding = com.android.launcher3.R.dimen.contentPadding;
    public static final int sectionSpacing = com.android.launcher3.R.dimen.sectionSpacing;
    public static final int headerTextSize = com.android.launcher3.R.dimen.headerTextSize;
    public static final int adBottomMargin = com.android.launcher3.R.dimen.adBottomMargin;
    public static final int adCornerRadius = com.android.launcher3.R.dimen.adCornerRadius;
    public static final int banner_margin = com.android.launcher3.R.dimen.banner_margin;
    public static final int selectedLabelPadding = com.android.launcher3.R.dimen.selectedLabelPadding;
    public static final int adContainerPadding = com.android.launcher3.R.dimen.adContainerPadding;
    public static final int adPadding = com.android.launcher3.R.dimen.adPadding;
    public static final int cardMargin = com.android.launcher3.R.dimen.cardMargin;
    public static final int dividerHeight = com.android.launcher3.R.dimen.dividerHeight;
    public static final int seekbarSpacing = com.android.launcher3.R.dimen.seekbarSpacing;
    public static final int selection_text_pro_margin_end = com.android.launcher3.R.dimen.selection_text_pro_margin_end;
    public static final int item_spacing = com.android.launcher3.R.dimen.item_spacing;
    public static final int pro_badge_margin_end = com.android.launcher3.R.dimen.pro_badge_margin_end;
    public static final int selection_icon_padding = com.android.launcher3.R.dimen.selection_icon_padding;
    public static final int sheetSideMargin = com.android.launcher3.R.dimen.sheetSideMargin;
    /**
     * itemSpacing and item_spacing above read two separate R.dimen entries whose names differ only
     * in style, so they can hold different values.
     */
    public static final int itemSpacing = com.android.launcher3.R.dimen.itemSpacing;
    public static final int loadingIconSize = com.android.launcher3.R.dimen.loadingIconSize;
    public static final int headerPaddingBottom = com.android.launcher3.R.dimen.headerPaddingBottom;
    public static final int adMarginVertical = com.android.launcher3.R.dimen.adMarginVertical;
    public static final int adInnerMargin = com.android.launcher3.R.dimen.adInnerMargin;
    /**
     * dialogWidthFraction and itemAspectRatio are R.dimen ids like every other field here, so they
     * resolve through the same Resources dimension getters, and their XML entries decide the unit.
     */
    public static final int dialogWidthFraction = com.android.launcher3.R.dimen.dialogWidthFraction;
    public static final int dialogBottomOffset = com.android.launcher3.R.dimen.dialogBottomOffset;
    public static final int indicatorSize = com.android.launcher3.R.dimen.indicatorSize;
    public static final int indicatorSpacing = com.android.launcher3.R.dimen.indicatorSpacing;
    public static final int iconEditSize = com.android.launcher3.R.dimen.iconEditSize;
    public static final int pagerPadding = com.android.launcher3.R.dimen.pagerPadding;
    public static final int itemAspectRatio = com.android.launcher3.R.dimen.itemAspectRatio;
    public static final int tab_selection_stroke_width = com.android.launcher3.R.dimen.tab_selection_stroke_width;
    public static final int tab_divider_inset = com.android.launcher3.R.dimen.tab_divider_inset;
    public static final int tab_corner_radius = com.android.launcher3.R.dimen.tab_corner_radius;
    public static final int tab_padding = com.android.launcher3.R.dimen.tab_padding;
    public static final int tab_selection_inset = com.android.launcher3.R.dimen.tab_selection_inset;
    public static final int tab_shadow_radius = com.android.launcher3.R.dimen.tab_shadow_radius;
    public static final int tab_shadow_offset = com.android.launcher3.R.dimen.tab_shadow_offset;
    public static final int tab_item_padding = com.android.launcher3.R.dimen.tab_item_padding;
    public static final int tab_text_size = com.android.launcher3.R.dimen.tab_text_size;
    /**
     * Passing one of these ints straight to a setter that expects pixels compiles, but it uses the
     * id number as the size; resolve it through Resources first.
     */
    public static final int seekbar_handle_radius = com.android.launcher3.R.dimen.seekbar_handle_radius;
    public static final int seekbar_weight = com.android.launcher3.R.dimen.seekbar_weight;
    public static final int colorPickerStrokeWidth = com.android.launcher3.R.dimen.colorPickerStrokeWidth;
}
