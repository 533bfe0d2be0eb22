package res;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorRes {
    private ColorRes() {}

    public static final int titleText = com.android.launcher3.R.color.titleText;
    public static final int detailsBackground = com.android.launcher3.R.color.detailsBackground;
    public static final int fullScreenBackground = com.android.launcher3.R.color.fullScreenBackground;
    public static final int deleteButton = com.android.launcher3.R.color.deleteButton;
    public static final int menuIcon = com.android.launcher3.R.color.menuIcon;
}
