package app;

/** Attribute sets of the custom views and the indices into them, read from R. */
public final class StyleableRes {
    public static final int[] TextViewCustomFont = R.styleable.TextViewCustomFont;
    public static final int TextViewCustomFont_fontType = R.styleable.TextViewCustomFont_fontType;
    public static final int[] ExtendedEditText = R.styleable.ExtendedEditText;
    public static final int ExtendedEditText_clearDrawable = R.styleable.ExtendedEditText_clearDrawable;
}
