/*
 * Exposes dimension resource ids from com.android.launcher3.R under the same names. Each value is
 * an id to resolve through the resources, not a size in pixels.
 */
package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenResources {
    /**
     * Only static constants; no instance is made.
     */
    private DimenResources() {}

    public static final int defaultStatusBarHeight = com.android.launcher3.R.dimen.defaultStatusBarHeight;
    public static final int popupWidth = com.android.launcher3.R.dimen.popupWidth;
    public static final int dividerHeight = com.android.launcher3.R.dimen.dividerHeight;
    public static final int dialogMaxWidth = com.android.launcher3.R.dimen.dialogMaxWidth;
    /**
     * flexible_image_padding keeps R's snake_case name, while the others here are camelCase.
     */
    public static final int flexible_image_padding = com.android.launcher3.R.dimen.flexible_image_padding;
    public static final int drawableSize = com.android.launcher3.R.dimen.drawableSize;
    public static final int textSize = com.android.launcher3.R.dimen.textSize;
    public static final int itemPadding = com.android.launcher3.R.dimen.itemPadding;
    public static final int width = com.android.launcher3.R.dimen.width;
    public static final int thumbSize = com.android.launcher3.R.dimen.thumbSize;
    public static final int thumbPadding = com.android.launcher3.R.dimen.thumbPadding;
    public static final int seekbarStrokeWidth = com.android.launcher3.R.dimen.seekbarStrokeWidth;
    public static final int bottomNavItemPadding = com.android.launcher3.R.dimen.bottomNavItemPadding;
}
