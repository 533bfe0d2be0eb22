package app.res2;

/** Resource ids read under these names; each takes its value from R. */
public final class ThemeRes {
    private ThemeRes() {}

    public static final int dialogStyle = com.android.launcher3.R.style.dialogStyle;
}
