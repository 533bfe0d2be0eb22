package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class AnimationResources {
    private AnimationResources() {}

    public static final int loadingRotation = com.android.launcher3.R.animator.loading_rotation;
    public static final int ROTATION = com.android.launcher3.R.animator.rotation;
    public static final int rotate_loading = com.android.launcher3.R.animator.rotate_loading;
}
