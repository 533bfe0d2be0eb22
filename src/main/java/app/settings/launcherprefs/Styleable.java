/*
 * Collects styleable ids from R.styleable, used to read a custom view's XML attributes with
 * obtainStyledAttributes.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class Styleable {
    private Styleable() {}

    /**
     * This is the same attribute array object as in R. Each SwitchView_ int is an index into the
     * TypedArray that array yields, not an attribute id.
     */
    public static final int[] SwitchView = com.android.launcher3.R.styleable.SwitchView;
    public static final int SwitchView_onColor = com.android.launcher3.R.styleable.SwitchView_onColor;
    public static final int SwitchView_offColor = com.android.launcher3.R.styleable.SwitchView_offColor;
    public static final int SwitchView_checked = com.android.launcher3.R.styleable.SwitchView_checked;
    public static final int[] TextCustomFont = com.android.launcher3.R.styleable.TextCustomFont;
    public static final int TextCustomFont_fontType = com.android.launcher3.R.styleable.TextCustomFont_fontType;
}
