package res;

/** Resource ids read under these names; each takes its value from R. */
public final class PurchaseState {
    private PurchaseState() {}

    public static final int enterAnim = com.android.launcher3.R.anim.enter_anim;
    public static final int exitAnim = com.android.launcher3.R.anim.exit_anim;
    public static final int popEnterAnim = com.android.launcher3.R.anim.pop_enter_anim;
    public static final int popExitAnim = com.android.launcher3.R.anim.pop_exit_anim;
}
