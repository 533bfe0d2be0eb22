package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class ColorRes {
    private ColorRes() {}

    public static final int accent = com.android.launcher3.R.color.accent;
    public static final int favoritesHeaderText = com.android.launcher3.R.color.favoritesHeaderText;
    public static final int iconTint = com.android.launcher3.R.color.iconTint;
}
