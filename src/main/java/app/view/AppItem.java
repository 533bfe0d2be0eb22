package app.view;

/** Drawable ids of the popup menu, read under these names; each takes its value from R. */
public final class AppItem {
    private AppItem() {}

    public static final int popupBackground = com.android.launcher3.R.drawable.popup_options_background;
}
