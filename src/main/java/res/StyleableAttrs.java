/*
 * Holds the CustomBanner styleable under lower camel-case names: the array plus six attribute
 * indices, each with R's CustomBanner_ prefix dropped.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleableAttrs {
    private StyleableAttrs() {}

    /**
     * Pass this array to obtainStyledAttributes, then read each attribute with the matching index
     * below.
     */
    public static final int[] customBanner = com.android.launcher3.R.styleable.CustomBanner;
    public static final int customBannerItemLayout = com.android.launcher3.R.styleable.CustomBanner_customBannerItemLayout;
    public static final int customBannerIconId = com.android.launcher3.R.styleable.CustomBanner_customBannerIconId;
    public static final int customBannerTitleId = com.android.launcher3.R.styleable.CustomBanner_customBannerTitleId;
    public static final int customBannerTitleColor = com.android.launcher3.R.styleable.CustomBanner_customBannerTitleColor;
    public static final int customBannerDividerId = com.android.launcher3.R.styleable.CustomBanner_customBannerDividerId;
    /**
     * An index, not a boolean value; the flag itself comes from the TypedArray.
     */
    public static final int customBannerHideLastDivider = com.android.launcher3.R.styleable.CustomBanner_customBannerHideLastDivider;
}
