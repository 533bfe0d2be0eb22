package core;

/** Resource ids read under these names; each takes its value from R. */
public final class DrawableResources {
    private DrawableResources() {}

    public static final int placeholder = com.android.launcher3.R.drawable.placeholder;
}
