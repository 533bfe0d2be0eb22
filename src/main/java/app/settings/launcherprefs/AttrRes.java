/*
 * Gathers color resource ids in one class, and every field refers into R.color. Each value is an
 * id to resolve against a Context, not a color value itself.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class AttrRes {
    /**
     * The class holds only static constants, so the private constructor keeps it from being
     * instantiated.
     */
    private AttrRes() {}

    /**
     * Pass these to ContextCompat.getColor or Resources.getColor to get the ARGB int. Drawing with
     * the id itself would treat the id's bits as a color.
     */
    public static final int emojiCountHighlight = com.android.launcher3.R.color.emojiCountHighlight;
    public static final int dialogBackground = com.android.launcher3.R.color.dialogBackground;
    public static final int dialogBlurColor = com.android.launcher3.R.color.dialogBlurColor;
    public static final int dialogButtonTint = com.android.launcher3.R.color.dialogButtonTint;
    /**
     * Renaming or removing a color resource breaks its reference here when the code is compiled.
     */
    public static final int borderColor = com.android.launcher3.R.color.borderColor;
    public static final int category_image_background = com.android.launcher3.R.color.category_image_background;
    public static final int category_emoji_background = com.android.launcher3.R.color.category_emoji_background;
    public static final int category_colors_background = com.android.launcher3.R.color.category_colors_background;
    public static final int categoryBackground = com.android.launcher3.R.color.categoryBackground;
    public static final int selectedStroke = com.android.launcher3.R.color.selectedStroke;
    public static final int scrimColor = com.android.launcher3.R.color.scrimColor;
    public static final int defaultStateTextColor = com.android.launcher3.R.color.defaultStateTextColor;
    public static final int normalTextColor = com.android.launcher3.R.color.normalTextColor;
    public static final int blur_tint = com.android.launcher3.R.color.blur_tint;
    public static final int outlineFill = com.android.launcher3.R.color.outlineFill;
    public static final int dialog_button_text = com.android.launcher3.R.color.dialog_button_text;
    public static final int dialog_button_background = com.android.launcher3.R.color.dialog_button_background;
    public static final int dialog_cancel_background = com.android.launcher3.R.color.dialog_cancel_background;
    /**
     * These resolve like any color resource, so a night-mode or other qualified values folder can
     * give the same id a different value.
     */
    public static final int textColor = com.android.launcher3.R.color.textColor;
    public static final int backgroundColor = com.android.launcher3.R.color.backgroundColor;
    public static final int indicatorColor = com.android.launcher3.R.color.indicatorColor;
    public static final int notSelectedIndicatorColor = com.android.launcher3.R.color.notSelectedIndicatorColor;
    public static final int iconBorderColor = com.android.launcher3.R.color.iconBorderColor;
}
