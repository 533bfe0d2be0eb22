package app.view;

/** Dimensions read under these names, from R. */
public final class DimenResources {
    public static final int drawableSize = R.dimen.nav_drawable_size;
    public static final int flexible_image_padding = R.dimen.flexible_image_padding;
    public static final int itemPadding = R.dimen.nav_item_padding;
    public static final int textSize = R.dimen.nav_text_size;
    public static final int thumbPadding = R.dimen.switch_thumb_padding;
    public static final int thumbSize = R.dimen.switch_thumb_size;
    public static final int width = R.dimen.switch_width;
}
