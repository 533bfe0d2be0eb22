/*
 * Exposes layout resource ids from com.android.launcher3.R, some under other names. homeScreen is
 * view_home_screen, loading_view is view_loading_view, and searchBar, listScreen, imageItem,
 * selectableListItem and dialogLoading are the snake_case resources of the same words.
 */
package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutResources {
    /**
     * Private, so the class only holds constants.
     */
    private LayoutResources() {}

    public static final int rating = com.android.launcher3.R.layout.rating;
    public static final int toolbar = com.android.launcher3.R.layout.toolbar;
    public static final int searchBar = com.android.launcher3.R.layout.search_bar;
    public static final int listScreen = com.android.launcher3.R.layout.list_screen;
    public static final int container = com.android.launcher3.R.layout.container;
    public static final int homeScreen = com.android.launcher3.R.layout.view_home_screen;
    public static final int detail = com.android.launcher3.R.layout.detail;
    public static final int imageItem = com.android.launcher3.R.layout.image_item;
    public static final int card = com.android.launcher3.R.layout.card;
    public static final int selectableListItem = com.android.launcher3.R.layout.selectable_list_item;
    public static final int dialogLoading = com.android.launcher3.R.layout.dialog_loading;
    public static final int loading_view = com.android.launcher3.R.layout.view_loading_view;
    public static final int flexible_image = com.android.launcher3.R.layout.flexible_image;
}
