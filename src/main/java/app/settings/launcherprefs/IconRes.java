/*
 * Gathers drawable resource ids from R.drawable. Each value is an id to resolve with
 * ContextCompat.getDrawable or to pass to setImageResource, not a Drawable.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class IconRes {
    /**
     * Only static constants; the private constructor prevents instances.
     */
    private IconRes() {}

    /**
     * Most field names are the camelCase form of the drawable's snake_case name, such as
     * selectedCategoryBackground for selected_category_background. Some fields, such as ic_face,
     * keep the resource name exactly.
     */
    public static final int selectedCategoryBackground = com.android.launcher3.R.drawable.selected_category_background;
    public static final int defaultWallpaper = com.android.launcher3.R.drawable.default_wallpaper;
    /**
     * The eight fields from ic_face to ic_flags follow the same order of topics as the eight emoji
     * arrays in StringArrayRes, from emoji_face to emoji_flags.
     */
    public static final int ic_face = com.android.launcher3.R.drawable.ic_face;
    public static final int ic_animal = com.android.launcher3.R.drawable.ic_animal;
    public static final int ic_food = com.android.launcher3.R.drawable.ic_food;
    public static final int ic_activity = com.android.launcher3.R.drawable.ic_activity;
    public static final int ic_travel = com.android.launcher3.R.drawable.ic_travel;
    public static final int ic_object = com.android.launcher3.R.drawable.ic_object;
    public static final int ic_symbol = com.android.launcher3.R.drawable.ic_symbol;
    public static final int ic_flags = com.android.launcher3.R.drawable.ic_flags;
    public static final int dialogButtonBackground = com.android.launcher3.R.drawable.dialog_button_background;
    public static final int dialogButtonForeground = com.android.launcher3.R.drawable.dialog_button_foreground;
    /**
     * The ic_category_ icons and the category drawables below are separate resources; for example,
     * ic_category_colors and categoryColors point to different ids.
     */
    public static final int ic_category_image = com.android.launcher3.R.drawable.ic_category_image;
    public static final int ic_category_emoji = com.android.launcher3.R.drawable.ic_category_emoji;
    public static final int ic_category_colors = com.android.launcher3.R.drawable.ic_category_colors;
    public static final int categoryColors = com.android.launcher3.R.drawable.category_colors;
    public static final int categoryEmoji = com.android.launcher3.R.drawable.category_emoji;
    public static final int categoryWeather = com.android.launcher3.R.drawable.category_weather;
    public static final int categoryCollection = com.android.launcher3.R.drawable.category_collection;
    public static final int categoryImage = com.android.launcher3.R.drawable.category_image;
    public static final int ic_emoji = com.android.launcher3.R.drawable.ic_emoji;
    public static final int ic_image = com.android.launcher3.R.drawable.ic_image;
    public static final int photoPlaceholder = com.android.launcher3.R.drawable.photo_placeholder;
    public static final int blurUnavailable = com.android.launcher3.R.drawable.blur_unavailable;
    public static final int blurOn = com.android.launcher3.R.drawable.blur_on;
    public static final int blurOff = com.android.launcher3.R.drawable.blur_off;
    public static final int buttonBackground = com.android.launcher3.R.drawable.button_background;
    public static final int weatherIcon = com.android.launcher3.R.drawable.weather_icon;
    public static final int saveIcon = com.android.launcher3.R.drawable.save_icon;
    public static final int addIcon = com.android.launcher3.R.drawable.add_icon;
    public static final int themeIcon = com.android.launcher3.R.drawable.theme_icon;
    public static final int galleryIcon = com.android.launcher3.R.drawable.gallery_icon;
    public static final int clockIcon = com.android.launcher3.R.drawable.clock_icon;
    public static final int iconPackIcon = com.android.launcher3.R.drawable.icon_pack_icon;
    public static final int selectedCheck = com.android.launcher3.R.drawable.selected_check;
    /**
     * Drawables loaded from one id share their constant state. Tinting or changing the alpha of
     * one instance therefore shows on others from the same id unless mutate() is called first.
     */
    public static final int selected = com.android.launcher3.R.drawable.selected;
    public static final int unselected = com.android.launcher3.R.drawable.unselected;
    public static final int ic_theme = com.android.launcher3.R.drawable.ic_theme;
    public static final int ic_clock = com.android.launcher3.R.drawable.ic_clock;
    public static final int ic_icon_pack = com.android.launcher3.R.drawable.ic_icon_pack;
    public static final int ic_clear = com.android.launcher3.R.drawable.ic_clear;
    public static final int grid_preview_background = com.android.launcher3.R.drawable.grid_preview_background;
    /**
     * Like the other fields, these ids are fixed when the app is built, so a drawable missing from
     * R fails compilation here rather than at run time.
     */
    public static final int indicatorUnselected = com.android.launcher3.R.drawable.indicator_unselected;
    public static final int indicatorSelected = com.android.launcher3.R.drawable.indicator_selected;
}
