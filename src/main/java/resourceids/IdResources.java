package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class IdResources {
    private IdResources() {}

    public static final int ADD_BUTTON = com.android.launcher3.R.id.ADD_BUTTON;
    public static final int title = com.android.launcher3.R.id.title;
    public static final int divider = com.android.launcher3.R.id.divider;
    public static final int container = com.android.launcher3.R.id.container;
    public static final int fragmentContainer = com.android.launcher3.R.id.fragmentContainer;
}
