/*
 * Holds seven dimension ids under their R names, unchanged. A dimension renamed in the resources
 * must be renamed on the right-hand side here too, or this class no longer compiles.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenRes {
    /**
     * The class has only static ids, and the private constructor keeps it from being instantiated.
     */
    private DimenRes() {}

    public static final int nav_text_size = com.android.launcher3.R.dimen.nav_text_size;
    public static final int sub_nav_icon_size = com.android.launcher3.R.dimen.sub_nav_icon_size;
    public static final int nav_item_padding = com.android.launcher3.R.dimen.nav_item_padding;
    public static final int main_nav_icon_size = com.android.launcher3.R.dimen.main_nav_icon_size;
    public static final int pageMargin = com.android.launcher3.R.dimen.pageMargin;
    public static final int bottomItemWidth = com.android.launcher3.R.dimen.bottomItemWidth;
    public static final int bottomItemHeight = com.android.launcher3.R.dimen.bottomItemHeight;
}
