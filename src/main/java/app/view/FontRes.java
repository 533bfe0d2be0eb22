package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class FontRes {
    private FontRes() {}

    public static final int clockFont = com.android.launcher3.R.font.clock_font;
    public static final int type1_font = com.android.launcher3.R.font.type1_font;
    public static final int type2_font = com.android.launcher3.R.font.type2_font;
    public static final int default_font = com.android.launcher3.R.font.default_font;
    public static final int fallback_font = com.android.launcher3.R.font.fallback_font;
}
