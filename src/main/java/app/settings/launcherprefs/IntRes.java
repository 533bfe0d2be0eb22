package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class IntRes {
    private IntRes() {}

    public static final int dialogWidthPercent = com.android.launcher3.R.integer.dialogWidthPercent;
}
