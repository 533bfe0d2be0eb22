package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int pauseIcon = com.android.launcher3.R.drawable.pause_icon;
    public static final int playIcon = com.android.launcher3.R.drawable.play_icon;
}
