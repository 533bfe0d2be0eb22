package app.view;

/** Layouts inflated under these names, read from R. */
public final class LayoutResources {
    public static final int card = R.layout.card;
    public static final int container = R.layout.container;
    public static final int detail = R.layout.detail;
    public static final int flexible_image = R.layout.flexible_image;
    public static final int listScreen = R.layout.list_screen;
    public static final int loading_view = R.layout.loading_view;
    public static final int rating = R.layout.rating;
}
