package launcher;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenIds {
    private DimenIds() {}

    public static final int nativeAdHeight = com.android.launcher3.R.dimen.nativeAdHeight;
}
