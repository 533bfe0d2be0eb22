package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class SizeRes {
    private SizeRes() {}

    public static final int topBarHeight = com.android.launcher3.R.dimen.topBarHeight;
    public static final int topBarHeightRoot = com.android.launcher3.R.dimen.topBarHeightRoot;
    public static final int gridBottomPaddingRoot = com.android.launcher3.R.dimen.gridBottomPaddingRoot;
    public static final int gridBottomPadding = com.android.launcher3.R.dimen.gridBottomPadding;
}
