/*
 * Holds two styleables with their index constants: IOSSwitchView with on and off colours, and
 * GalleryTimeTabView with five attributes. Each int[] goes to obtainStyledAttributes, and each
 * index reads the matching entry from the TypedArray that call returns.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class Styleable {
    private Styleable() {}

    public static final int[] IOSSwitchView = com.android.launcher3.R.styleable.IOSSwitchView;
    /**
     * These indices only mean something with IOSSwitchView's own array; with GalleryTimeTabView's
     * array they would read other attributes.
     */
    public static final int IOSSwitchView_onColor = com.android.launcher3.R.styleable.IOSSwitchView_onColor;
    public static final int IOSSwitchView_offColor = com.android.launcher3.R.styleable.IOSSwitchView_offColor;
    /**
     * The same array object as R's, so it must stay unmodified.
     */
    public static final int[] GalleryTimeTabView = com.android.launcher3.R.styleable.GalleryTimeTabView;
    public static final int GalleryTimeTabView_backgroundColor = com.android.launcher3.R.styleable.GalleryTimeTabView_backgroundColor;
    public static final int GalleryTimeTabView_indicatorColor = com.android.launcher3.R.styleable.GalleryTimeTabView_indicatorColor;
    public static final int GalleryTimeTabView_cornerRadius = com.android.launcher3.R.styleable.GalleryTimeTabView_cornerRadius;
    public static final int GalleryTimeTabView_selectedTextColor = com.android.launcher3.R.styleable.GalleryTimeTabView_selectedTextColor;
    public static final int GalleryTimeTabView_unselectedTextColor = com.android.launcher3.R.styleable.GalleryTimeTabView_unselectedTextColor;
}
