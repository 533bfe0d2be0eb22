/*
 * Exposes colour resource ids from com.android.launcher3.R as public static int fields. Each field
 * holds its R counterpart's value, which is an id to resolve through the resources, not a colour
 * value itself.
 */
package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorResources {
    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private ColorResources() {}

    public static final int itemBackgroundColor = com.android.launcher3.R.color.itemBackgroundColor;
    public static final int optionText = com.android.launcher3.R.color.optionText;
    public static final int optionDivider = com.android.launcher3.R.color.optionDivider;
    public static final int dialogButtonText = com.android.launcher3.R.color.dialogButtonText;
    /**
     * These three destructive ids pair by name with dialogBackground, dialogText and dialogDivider
     * below.
     */
    public static final int dialogBackgroundDestructive = com.android.launcher3.R.color.dialogBackgroundDestructive;
    public static final int dialogTextDestructive = com.android.launcher3.R.color.dialogTextDestructive;
    public static final int dialogDividerDestructive = com.android.launcher3.R.color.dialogDividerDestructive;
    public static final int dialogBackground = com.android.launcher3.R.color.dialogBackground;
    public static final int dialogText = com.android.launcher3.R.color.dialogText;
    public static final int dialogDivider = com.android.launcher3.R.color.dialogDivider;
    public static final int danger = com.android.launcher3.R.color.danger;
    public static final int primary = com.android.launcher3.R.color.primary;
    /**
     * loading_background, button_normal and button_destructive keep R's snake_case names, unlike
     * most fields here.
     */
    public static final int loading_background = com.android.launcher3.R.color.loading_background;
    public static final int blurTint = com.android.launcher3.R.color.blurTint;
    public static final int selectedColor = com.android.launcher3.R.color.selectedColor;
    public static final int onColor = com.android.launcher3.R.color.onColor;
    public static final int offColor = com.android.launcher3.R.color.offColor;
    public static final int tintPrimary = com.android.launcher3.R.color.tintPrimary;
    public static final int tintSecondary = com.android.launcher3.R.color.tintSecondary;
    public static final int button_normal = com.android.launcher3.R.color.button_normal;
    public static final int button_destructive = com.android.launcher3.R.color.button_destructive;
}
