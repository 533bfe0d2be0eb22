package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolRes {
    private BoolRes() {}

    public static final int isTablet = com.android.launcher3.R.bool.isTablet;
}
