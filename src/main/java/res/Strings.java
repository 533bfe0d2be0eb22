package res;

/** Resource ids read under these names; each takes its value from R. */
public final class Strings {
    private Strings() {}

    public static final int start = com.android.launcher3.R.string.start;
    public static final int next = com.android.launcher3.R.string.next;
    public static final int NO_SELECTION = com.android.launcher3.R.string.NO_SELECTION;
}
