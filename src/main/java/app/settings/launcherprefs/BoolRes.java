package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolRes {
    private BoolRes() {}

    public static final int isLandscape = com.android.launcher3.R.bool.isLandscape;
    public static final int isTablet = com.android.launcher3.R.bool.isTablet;
    public static final int flag = com.android.launcher3.R.bool.flag;
}
