package res;

import com.android.launcher3.R;

/**
 * Layout ids of the cross-promotion views, read from R.
 */
public final class LayoutRes {
    public static final int appItemView = R.layout.cross_app_item;
    public static final int bannerItemView = R.layout.cross_banner_item;
    public static final int bannerListItem = R.layout.cross_banner_list_item;

    private LayoutRes() {
    }
}
