/*
 * Collects dimension resource ids from R.dimen. Each value is an id, not a size, so pixel values
 * come from resolving it against a Context's Resources.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenRes {
    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private DimenRes() {}

    /**
     * Resources.getDimensionPixelSize rounds to a whole pixel count and keeps any non-zero size at
     * least one pixel, while getDimension returns the exact float. For a 24dp value at density
     * 2.5, both give 60.
     */
    public static final int categoryIconSize = com.android.launcher3.R.dimen.categoryIconSize;
    public static final int emojiPadding = com.android.launcher3.R.dimen.emojiPadding;
    public static final int emojiTextSize = com.android.launcher3.R.dimen.emojiTextSize;
    public static final int dialogButtonHeight = com.android.launcher3.R.dimen.dialogButtonHeight;
    public static final int dialogButtonMargin = com.android.launcher3.R.dimen.dialogButtonMargin;
    public static final int circle_stroke_width = com.android.launcher3.R.dimen.circle_stroke_width;
    public static final int typeStrokeWidth = com.android.launcher3.R.dimen.typeStrokeWidth;
    public static final int typePreviewSize = com.android.launcher3.R.dimen.typePreviewSize;
    /**
     * When one of these is used as a text size, TextView.setTextSize with
     * TypedValue.COMPLEX_UNIT_PX takes the resolved pixel value. The one-argument form would read
     * that pixel value as sp and scale it a second time.
     */
    public static final int defaultStateTextSize = com.android.launcher3.R.dimen.defaultStateTextSize;
    public static final int normalTextSize = com.android.launcher3.R.dimen.normalTextSize;
    public static final int seekbar_thumb_size = com.android.launcher3.R.dimen.seekbar_thumb_size;
    public static final int seekbar_thumb_stroke = com.android.launcher3.R.dimen.seekbar_thumb_stroke;
    public static final int seekbar_corner_radius = com.android.launcher3.R.dimen.seekbar_corner_radius;
    public static final int pageOffset = com.android.launcher3.R.dimen.pageOffset;
    public static final int pageMargin = com.android.launcher3.R.dimen.pageMargin;
    public static final int selectedCheckSize = com.android.launcher3.R.dimen.selectedCheckSize;
    public static final int item_description_margin = com.android.launcher3.R.dimen.item_description_margin;
    public static final int clockSize = com.android.launcher3.R.dimen.clockSize;
    public static final int defaultTimeFontSize = com.android.launcher3.R.dimen.defaultTimeFontSize;
    public static final int defaultDateFontSize = com.android.launcher3.R.dimen.defaultDateFontSize;
    public static final int indicatorSize = com.android.launcher3.R.dimen.indicatorSize;
    public static final int indicatorSpacing = com.android.launcher3.R.dimen.indicatorSpacing;
    public static final int color_preview_size = com.android.launcher3.R.dimen.color_preview_size;
    public static final int color_preview_stroke = com.android.launcher3.R.dimen.color_preview_stroke;
    public static final int colorSwatchSize = com.android.launcher3.R.dimen.colorSwatchSize;
    public static final int colorSwatchStroke = com.android.launcher3.R.dimen.colorSwatchStroke;
    /**
     * For padding, getDimensionPixelOffset truncates instead of rounding: 10.6 px becomes 10,
     * where getDimensionPixelSize gives 11.
     */
    public static final int nativeAdPadding = com.android.launcher3.R.dimen.nativeAdPadding;
}
