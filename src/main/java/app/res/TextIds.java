package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class TextIds {
    private TextIds() {}

    public static final int startPageHint = com.android.launcher3.R.string.startPageHint;
    public static final int startPageNext = com.android.launcher3.R.string.startPageNext;
}
