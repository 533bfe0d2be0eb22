/*
 * Holds seven font ids: five numbered fonts, plus a default and a fallback whose names here drop
 * R's underscores, so font_default becomes fontDefault.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class FontIds {
    private FontIds() {}

    /**
     * The numbered names here match R exactly.
     */
    public static final int font1 = com.android.launcher3.R.font.font1;
    public static final int font2 = com.android.launcher3.R.font.font2;
    public static final int font3 = com.android.launcher3.R.font.font3;
    public static final int font4 = com.android.launcher3.R.font.font4;
    public static final int font5 = com.android.launcher3.R.font.font5;
    public static final int fontDefault = com.android.launcher3.R.font.font_default;
    public static final int fontFallback = com.android.launcher3.R.font.font_fallback;
}
