package app.view;

/** Colours read under these names, from R. */
public final class ColorResources {
    public static final int loading_background = R.color.loading_background;
    public static final int offColor = R.color.switch_off;
    public static final int onColor = R.color.switch_on;
    public static final int selectedColor = R.color.nav_selected;
}
