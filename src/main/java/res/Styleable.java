package res;

/** Attribute sets of the custom views and the indices into them, read from R. */
public final class Styleable {
    public static final int[] GalleryTimeTabView = R.styleable.GalleryTimeTabView;
    public static final int GalleryTimeTabView_backgroundColor = R.styleable.GalleryTimeTabView_backgroundColor;
    public static final int GalleryTimeTabView_cornerRadius = R.styleable.GalleryTimeTabView_cornerRadius;
    public static final int GalleryTimeTabView_indicatorColor = R.styleable.GalleryTimeTabView_indicatorColor;
    public static final int GalleryTimeTabView_selectedTextColor = R.styleable.GalleryTimeTabView_selectedTextColor;
    public static final int GalleryTimeTabView_unselectedTextColor = R.styleable.GalleryTimeTabView_unselectedTextColor;
    public static final int[] IOSSwitchView = R.styleable.IOSSwitchView;
    public static final int IOSSwitchView_offColor = R.styleable.IOSSwitchView_offColor;
    public static final int IOSSwitchView_onColor = R.styleable.IOSSwitchView_onColor;
}
