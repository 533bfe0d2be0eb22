package res;

/** Resource ids read under these names; each takes its value from R. */
public final class Dimens {
    private Dimens() {}

    public static final int thumbRadius = com.android.launcher3.R.dimen.thumbRadius;
    public static final int thumbStrokeWidth = com.android.launcher3.R.dimen.thumbStrokeWidth;
    public static final int trackHeight = com.android.launcher3.R.dimen.trackHeight;
    public static final int trackCornerRadius = com.android.launcher3.R.dimen.trackCornerRadius;
    public static final int defaultHeight = com.android.launcher3.R.dimen.defaultHeight;
}
