/*
 * Collects string-array resource ids from R.array; Resources.getStringArray turns each id into a
 * String[] of its entries.
 */
package app.settings.launcherprefs;

/** Resource ids read under these names; each takes its value from R. */
public final class StringArrayRes {
    private StringArrayRes() {}

    /**
     * The eight fields follow the same order of topics as the ic_ icons in IconRes, from ic_face
     * to ic_flags.
     */
    public static final int emoji_face = com.android.launcher3.R.array.emoji_face;
    public static final int emoji_animal = com.android.launcher3.R.array.emoji_animal;
    public static final int emoji_food = com.android.launcher3.R.array.emoji_food;
    public static final int emoji_activity = com.android.launcher3.R.array.emoji_activity;
    public static final int emoji_travel = com.android.launcher3.R.array.emoji_travel;
    public static final int emoji_object = com.android.launcher3.R.array.emoji_object;
    public static final int emoji_symbol = com.android.launcher3.R.array.emoji_symbol;
    public static final int emoji_flags = com.android.launcher3.R.array.emoji_flags;
}
