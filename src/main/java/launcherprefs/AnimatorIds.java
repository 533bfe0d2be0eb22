package launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class AnimatorIds {
    private AnimatorIds() {}

    public static final int loading_rotation = com.android.launcher3.R.animator.loading_rotation;
}
