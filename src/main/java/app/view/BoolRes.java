package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolRes {
    private BoolRes() {}

    public static final int LANDSCAPE = com.android.launcher3.R.bool.LANDSCAPE;
    public static final int TABLET = com.android.launcher3.R.bool.TABLET;
    public static final int FOLDABLE = com.android.launcher3.R.bool.FOLDABLE;
}
