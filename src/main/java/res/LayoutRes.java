package res;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutRes {
    private LayoutRes() {}

    public static final int bannerItemView = com.android.launcher3.R.layout.banner_item_view;
    public static final int bannerListItem = com.android.launcher3.R.layout.banner_list_item;
    public static final int appItemView = com.android.launcher3.R.layout.app_item_view;
}
