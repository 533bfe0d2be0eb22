package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class IntegerResources {
    private IntegerResources() {}

    public static final int dialogWidthPercent = com.android.launcher3.R.integer.dialogWidthPercent;
}
