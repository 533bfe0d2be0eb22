package res;

/** Resource ids read under these names; each takes its value from R. */
public final class AnimRes {
    private AnimRes() {}

    public static final int enter = com.android.launcher3.R.anim.enter;
    public static final int exit = com.android.launcher3.R.anim.exit;
    public static final int popEnter = com.android.launcher3.R.anim.pop_enter;
    public static final int popExit = com.android.launcher3.R.anim.pop_exit;
}
