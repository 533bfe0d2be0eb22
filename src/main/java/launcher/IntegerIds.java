package launcher;

/** Resource ids read under these names; each takes its value from R. */
public final class IntegerIds {
    private IntegerIds() {}

    public static final int dialogWidthPercent = com.android.launcher3.R.integer.dialogWidthPercent;
}
