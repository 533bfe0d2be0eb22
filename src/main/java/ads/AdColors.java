package ads;

/** Resource ids read under these names; each takes its value from R. */
public final class AdColors {
    private AdColors() {}

    public static final int strokeColor = com.android.launcher3.R.color.start_page_ad_stroke;
    public static final int overlayColor = com.android.launcher3.R.color.start_page_ad_overlay;
    public static final int backgroundColor = com.android.launcher3.R.color.start_page_ad_background;
}
