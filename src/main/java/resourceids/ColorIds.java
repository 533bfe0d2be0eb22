package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorIds {
    private ColorIds() {}

    public static final int startEnabled = com.android.launcher3.R.color.startEnabled;
    public static final int startDisabled = com.android.launcher3.R.color.startDisabled;
}
