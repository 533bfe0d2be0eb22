package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleRes {
    private StyleRes() {}

    public static final int bottomSheetDialogTheme = com.android.launcher3.R.style.bottomSheetDialogTheme;
    public static final int timedDialogStyle = com.android.launcher3.R.style.timedDialogStyle;
    public static final int blurDialogAnimation = com.android.launcher3.R.style.blurDialogAnimation;
    public static final int messageDialogAnimation = com.android.launcher3.R.style.messageDialogAnimation;
}
