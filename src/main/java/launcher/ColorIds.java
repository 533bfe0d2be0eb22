package launcher;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorIds {
    private ColorIds() {}

    public static final int accent = com.android.launcher3.R.color.accent;
}
