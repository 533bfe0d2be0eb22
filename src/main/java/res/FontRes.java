package res;

/** Resource ids read under these names; each takes its value from R. */
public final class FontRes {
    private FontRes() {}

    public static final int textFont = com.android.launcher3.R.font.text_font;
}
