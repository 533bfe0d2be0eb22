package launcher;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleIds {
    private StyleIds() {}

    public static final int dialogTheme = com.android.launcher3.R.style.dialogTheme;
}
