package res;

/** Resource ids read under these names; each takes its value from R. */
public final class StringRes {
    private StringRes() {}

    public static final int installedLabel = com.android.launcher3.R.string.installedLabel;
    public static final int notInstalledLabel = com.android.launcher3.R.string.notInstalledLabel;
}
