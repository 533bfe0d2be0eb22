package res;

/** Resource ids read under these names; each takes its value from R. */
public final class FrameAdState {
    private FrameAdState() {}

    public static final int confirm_background = com.android.launcher3.R.color.confirm_background;
    public static final int cancel_background = com.android.launcher3.R.color.cancel_background;
    public static final int icon_tint = com.android.launcher3.R.color.icon_tint;
}
