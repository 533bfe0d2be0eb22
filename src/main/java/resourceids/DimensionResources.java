package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class DimensionResources {
    private DimensionResources() {}

    public static final int bottomNavTextSize = com.android.launcher3.R.dimen.bottomNavTextSize;
    public static final int bottomNavIconSize = com.android.launcher3.R.dimen.bottomNavIconSize;
}
