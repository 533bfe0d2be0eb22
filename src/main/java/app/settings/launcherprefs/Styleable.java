package app.settings.launcherprefs;

/** Styleable ids read under these names; each takes its value from R. */
public final class Styleable {
    private Styleable() {}

    public static final int[] TextCustomFont = com.android.launcher3.R.styleable.TextViewCustomFont;
    public static final int TextCustomFont_fontType = com.android.launcher3.R.styleable.TextViewCustomFont_fontType;
}
