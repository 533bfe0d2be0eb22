/*
 * Holds the attribute arrays and their index constants for three styleables: SettingsItem,
 * ExtendedEditText and CheckedSettingsItem. Each int[] is the attribute list passed to
 * obtainStyledAttributes, and each int beside it is an index into the TypedArray that call
 * returns.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class AttrIds {
    private AttrIds() {}

    /**
     * The same array object as in R, not a copy, so a write to it would change R's array too.
     */
    public static final int[] SettingsItem = com.android.launcher3.R.styleable.SettingsItem;
    public static final int SettingsItem_icon = com.android.launcher3.R.styleable.SettingsItem_icon;
    public static final int SettingsItem_iconSize = com.android.launcher3.R.styleable.SettingsItem_iconSize;
    public static final int SettingsItem_text = com.android.launcher3.R.styleable.SettingsItem_text;
    public static final int SettingsItem_textSize = com.android.launcher3.R.styleable.SettingsItem_textSize;
    public static final int SettingsItem_font = com.android.launcher3.R.styleable.SettingsItem_font;
    public static final int SettingsItem_hideArrow = com.android.launcher3.R.styleable.SettingsItem_hideArrow;
    public static final int SettingsItem_hideCheck = com.android.launcher3.R.styleable.SettingsItem_hideCheck;
    public static final int SettingsItem_description = com.android.launcher3.R.styleable.SettingsItem_description;
    public static final int[] ExtendedEditText = com.android.launcher3.R.styleable.ExtendedEditText;
    /**
     * Indexes ExtendedEditText's array only; used with another styleable's TypedArray, it would
     * read a different attribute.
     */
    public static final int ExtendedEditText_clearIcon = com.android.launcher3.R.styleable.ExtendedEditText_clearIcon;
    public static final int[] CheckedSettingsItem = com.android.launcher3.R.styleable.CheckedSettingsItem;
    /**
     * CheckedSettingsItem repeats three SettingsItem attribute names, but these indices belong to
     * its own array and can differ.
     */
    public static final int CheckedSettingsItem_text = com.android.launcher3.R.styleable.CheckedSettingsItem_text;
    public static final int CheckedSettingsItem_hideArrow = com.android.launcher3.R.styleable.CheckedSettingsItem_hideArrow;
    public static final int CheckedSettingsItem_hideCheck = com.android.launcher3.R.styleable.CheckedSettingsItem_hideCheck;
}
