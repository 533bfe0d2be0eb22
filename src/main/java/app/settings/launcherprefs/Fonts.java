package app.settings.launcherprefs;

/** Font ids read under these names (one per TextCustomFont font type); each takes its value from R. */
public final class Fonts {
    private Fonts() {}

    public static final int normal = com.android.launcher3.R.font.font_type_0;
    public static final int alternate = com.android.launcher3.R.font.font_type_1;
    public static final int special = com.android.launcher3.R.font.font_type_2;
    public static final int fallback = com.android.launcher3.R.font.font_type_other;
}
