/*
 * Color resource ids copied from the launcher's R.color, each field reading the entry of the same
 * name once, when the class is first initialized. The fields hold ids, not ARGB values: a caller
 * resolves them through Resources.getColor or ContextCompat.getColor against a Context, so the
 * color it gets can follow that context's configuration, such as night mode. The private
 * constructor leaves the class as a holder of constants only.
 */
package app.res2;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorRes {
    private ColorRes() {}

    /**
     * Because each field names its R.color entry directly, removing or renaming a color in XML
     * fails compilation at this line rather than at every caller.
     */
    public static final int overlayColor = com.android.launcher3.R.color.overlayColor;
    public static final int primaryColor = com.android.launcher3.R.color.primaryColor;
    public static final int borderColor = com.android.launcher3.R.color.borderColor;
    public static final int textPrimary = com.android.launcher3.R.color.textPrimary;
    public static final int textCredit = com.android.launcher3.R.color.textCredit;
    public static final int surface = com.android.launcher3.R.color.surface;
    public static final int surfaceOverlay = com.android.launcher3.R.color.surfaceOverlay;
    /**
     * overlayColor, overlay and adOverlay read three distinct R.color entries; since all are plain
     * ints, passing one where another is meant still compiles.
     */
    public static final int adEndColor = com.android.launcher3.R.color.adEndColor;
    public static final int adBorder = com.android.launcher3.R.color.adBorder;
    public static final int detailTextHighlight = com.android.launcher3.R.color.detailTextHighlight;
    public static final int detailTextNormal = com.android.launcher3.R.color.detailTextNormal;
    public static final int adBackground = com.android.launcher3.R.color.adBackground;
    public static final int adStroke = com.android.launcher3.R.color.adStroke;
    public static final int adOverlay = com.android.launcher3.R.color.adOverlay;
    public static final int dialogButtonText = com.android.launcher3.R.color.dialogButtonText;
    public static final int overlay = com.android.launcher3.R.color.overlay;
    public static final int cardBorder = com.android.launcher3.R.color.cardBorder;
    public static final int optionDestructive = com.android.launcher3.R.color.optionDestructive;
    public static final int optionNormal = com.android.launcher3.R.color.optionNormal;
    /**
     * An id passed where a color int is expected, for example to Paint.setColor, also compiles
     * because both are ints, but it draws the id number as a color; resolve it first.
     */
    public static final int top_bar_icon = com.android.launcher3.R.color.top_bar_icon;
    public static final int option_overwrite = com.android.launcher3.R.color.option_overwrite;
    public static final int option_save_as = com.android.launcher3.R.color.option_save_as;
    public static final int option_primary = com.android.launcher3.R.color.option_primary;
    public static final int option_secondary = com.android.launcher3.R.color.option_secondary;
    public static final int indicatorActive = com.android.launcher3.R.color.indicatorActive;
    public static final int indicatorInactive = com.android.launcher3.R.color.indicatorInactive;
    public static final int iconEditLine = com.android.launcher3.R.color.iconEditLine;
    public static final int cellFilter = com.android.launcher3.R.color.cellFilter;
    public static final int backgroundFilter = com.android.launcher3.R.color.backgroundFilter;
    public static final int tab_selection_stroke = com.android.launcher3.R.color.tab_selection_stroke;
    public static final int tab_divider = com.android.launcher3.R.color.tab_divider;
    public static final int tab_background = com.android.launcher3.R.color.tab_background;
    public static final int tab_selection = com.android.launcher3.R.color.tab_selection;
    public static final int tab_shadow = com.android.launcher3.R.color.tab_shadow;
    public static final int tab_text = com.android.launcher3.R.color.tab_text;
    public static final int seekbar_background = com.android.launcher3.R.color.seekbar_background;
    public static final int seekbar_foreground = com.android.launcher3.R.color.seekbar_foreground;
    public static final int seekbar_handle = com.android.launcher3.R.color.seekbar_handle;
    public static final int seekbar_handle_shadow = com.android.launcher3.R.color.seekbar_handle_shadow;
    /**
     * colorPickerDefault is an id like the rest, so reading the color it names still needs a
     * Context.
     */
    public static final int colorPickerBorder = com.android.launcher3.R.color.colorPickerBorder;
    public static final int colorPickerDefault = com.android.launcher3.R.color.colorPickerDefault;
}
