package res;

import com.android.launcher3.R;

/**
 * View ids of the cross-promotion layouts, read from R.
 */
public final class ViewIds {
    public static final int appIcon = R.id.cross_app_icon;
    public static final int appTitle = R.id.cross_app_title;
    public static final int divider = R.id.cross_divider;
    public static final int bannerAppIcon = R.id.cross_banner_app_icon;
    public static final int bannerImage = R.id.cross_banner_image;
    public static final int bannerTitle = R.id.cross_banner_title;
    public static final int bannerStatus = R.id.cross_banner_status;

    private ViewIds() {
    }
}
