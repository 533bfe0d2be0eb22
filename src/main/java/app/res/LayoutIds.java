/*
 * Gives short names to layout ids in com.android.launcher3.R. It sits in a different package from
 * app.ids.LayoutIds, which shares its name but holds other layouts, so the import decides which
 * one code reads.
 */
package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutIds {
    /**
     * Holds only static ids, so it can't be instantiated.
     */
    private LayoutIds() {}

    public static final int confirmMediaContent = com.android.launcher3.R.layout.confirm_media_content;
    public static final int galleryAdItem = com.android.launcher3.R.layout.gallery_ad_item;
    public static final int player = com.android.launcher3.R.layout.player;
    public static final int photo_editor = com.android.launcher3.R.layout.photo_editor;
    public static final int text = com.android.launcher3.R.layout.text;
    public static final int gallery = com.android.launcher3.R.layout.gallery;
    public static final int main_pager = com.android.launcher3.R.layout.main_pager;
    /**
     * The name differs from the resource: list is R.layout.res_list, recycler is res_recycler and
     * frame is res_frame.
     */
    public static final int list = com.android.launcher3.R.layout.res_list;
    /**
     * A separate layout from recycler (res_recycler); the two ids aren't interchangeable.
     */
    public static final int recycler_only = com.android.launcher3.R.layout.recycler_only;
    public static final int tab_texts = com.android.launcher3.R.layout.tab_texts;
    public static final int recycler = com.android.launcher3.R.layout.res_recycler;
    public static final int frame = com.android.launcher3.R.layout.res_frame;
    public static final int adjustItem = com.android.launcher3.R.layout.adjust_item;
    public static final int filterItem = com.android.launcher3.R.layout.filter_item;
}
