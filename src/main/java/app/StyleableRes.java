package app;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleableRes {
    private StyleableRes() {}

    public static final int[] ExtendedEditText = com.android.launcher3.R.styleable.ExtendedEditText;
    public static final int ExtendedEditText_clearDrawable = com.android.launcher3.R.styleable.ExtendedEditText_clearDrawable;
    public static final int[] TextViewCustomFont = com.android.launcher3.R.styleable.TextViewCustomFont;
    public static final int TextViewCustomFont_fontType = com.android.launcher3.R.styleable.TextViewCustomFont_fontType;
}
