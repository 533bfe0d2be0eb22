package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int selectedBackground = com.android.launcher3.R.drawable.selected_background;
}
