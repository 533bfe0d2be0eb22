/*
 * Collects layout resource ids from R.layout. Each value is an id for LayoutInflater.inflate or
 * setContentView, not a View.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutIds {
    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private LayoutIds() {}

    /**
     * When one of these is inflated as a list row, passing the parent with attachToRoot false
     * keeps the root's layout_width and layout_height. A null parent drops them.
     */
    public static final int itemEmojiCategory = com.android.launcher3.R.layout.item_emoji_category;
    public static final int dialogTimed = com.android.launcher3.R.layout.dialog_timed;
    public static final int dialogInput = com.android.launcher3.R.layout.dialog_input;
    public static final int dialogBlur = com.android.launcher3.R.layout.dialog_blur;
    public static final int dialogMessage = com.android.launcher3.R.layout.dialog_message;
    public static final int constraintCard = com.android.launcher3.R.layout.constraint_card;
    public static final int wallpaperPager = com.android.launcher3.R.layout.wallpaper_pager;
    public static final int checkedSettings = com.android.launcher3.R.layout.checked_settings;
    /**
     * Field names mix camelCase with the resources' snake_case, as linear_item and fragment_host
     * show. Each field still points to the layout whose name matches.
     */
    public static final int linear_item = com.android.launcher3.R.layout.linear_item;
    public static final int swipeMenu = com.android.launcher3.R.layout.swipe_menu;
    public static final int detailHeader = com.android.launcher3.R.layout.detail_header;
    public static final int listWithHeader = com.android.launcher3.R.layout.list_with_header;
    public static final int fragment_host = com.android.launcher3.R.layout.fragment_host;
    public static final int frame_container = com.android.launcher3.R.layout.frame_container;
    public static final int imageCard = com.android.launcher3.R.layout.image_card;
    public static final int itemImage = com.android.launcher3.R.layout.item_image;
    public static final int blurInfo = com.android.launcher3.R.layout.blur_info;
    public static final int blurRecycler = com.android.launcher3.R.layout.blur_recycler;
    public static final int cardLayout = com.android.launcher3.R.layout.card_layout;
    public static final int blurGrid = com.android.launcher3.R.layout.blur_grid;
    public static final int contentLoading = com.android.launcher3.R.layout.content_loading;
    public static final int searchBarLayout = com.android.launcher3.R.layout.search_bar_layout;
    public static final int settingsList = com.android.launcher3.R.layout.settings_list;
    public static final int scroll_layout = com.android.launcher3.R.layout.scroll_layout;
    /**
     * recyclerLoading, loadingList, loading_view and contentLoading are four separate layout
     * files.
     */
    public static final int recyclerLoading = com.android.launcher3.R.layout.recycler_loading;
    public static final int imageCardAlt = com.android.launcher3.R.layout.image_card_alt;
    public static final int loadingList = com.android.launcher3.R.layout.loading_list;
    public static final int frame_layout = com.android.launcher3.R.layout.frame_layout;
    public static final int settings_body = com.android.launcher3.R.layout.settings_body;
    /**
     * allWallpapers, fragment_wallpaper_list, fragment_wallpaper and fragmentWallpaperHome are
     * four different layouts; the similar names do not mean they share a file.
     */
    public static final int allWallpapers = com.android.launcher3.R.layout.all_wallpapers;
    public static final int fragment_wallpaper_list = com.android.launcher3.R.layout.fragment_wallpaper_list;
    public static final int fragment_wallpaper = com.android.launcher3.R.layout.fragment_wallpaper;
    public static final int fragmentWallpaperHome = com.android.launcher3.R.layout.fragment_wallpaper_home;
    public static final int wallpaperPreview = com.android.launcher3.R.layout.wallpaper_preview;
    public static final int overlay = com.android.launcher3.R.layout.overlay;
    public static final int rateDialog = com.android.launcher3.R.layout.rate_dialog;
    public static final int loading_view = com.android.launcher3.R.layout.loading_view;
    /**
     * item_settings and item_checked_settings are separate from settingsList and checkedSettings.
     * checkedSettings points to checked_settings, not to item_checked_settings.
     */
    public static final int item_settings = com.android.launcher3.R.layout.item_settings;
    public static final int item_checked_settings = com.android.launcher3.R.layout.item_checked_settings;
    public static final int clockWidget = com.android.launcher3.R.layout.clock_widget;
    public static final int activity_color_picker = com.android.launcher3.R.layout.activity_color_picker;
    public static final int categoryItem = com.android.launcher3.R.layout.category_item;
    public static final int categoryRow = com.android.launcher3.R.layout.category_row;
    /**
     * This is the only field whose resource name differs by more than case: it points to
     * launcherprefs_native_ad_item, so renaming that file means updating this reference.
     */
    public static final int nativeAdItem = com.android.launcher3.R.layout.launcherprefs_native_ad_item;
    public static final int wallpaperGroup = com.android.launcher3.R.layout.wallpaper_group;
    /**
     * A layout id names the whole file. Views inside it are found after inflation through their
     * own ids, not through this value.
     */
    public static final int lockScreenItem = com.android.launcher3.R.layout.lock_screen_item;
    public static final int wallpaperItem = com.android.launcher3.R.layout.wallpaper_item;
}
