package app.view;

/** Font resources of the font types, read from R. */
public final class FontRes {
    public static final int default_font = R.font.font_type_0;
    public static final int type1_font = R.font.font_type_1;
    public static final int type2_font = R.font.font_type_2;
    public static final int fallback_font = R.font.font_type_other;
}
