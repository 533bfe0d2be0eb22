package core;

/** Resource ids read under these names; each takes its value from R. */
public final class BoolResources {
    private BoolResources() {}

    public static final int blurEnabled = com.android.launcher3.R.bool.blurEnabled;
}
