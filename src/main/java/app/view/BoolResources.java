package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolResources {
    private BoolResources() {}

    public static final int is_tablet = com.android.launcher3.R.bool.is_tablet;
}
