package app.settings.launcherprefs;

/** Font ids read under these names; each takes its value from R. */
public final class Fonts {
    private Fonts() {}

    public static final int normal = com.android.launcher3.R.font.type1_font;
    public static final int alternate = com.android.launcher3.R.font.type2_font;
    public static final int special = com.android.launcher3.R.font.default_font;
    public static final int fallback = com.android.launcher3.R.font.fallback_font;
}
