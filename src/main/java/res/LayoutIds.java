/*
 * Holds seven layout ids under camel-case names that can differ from R: profileCard is
 * res_profile_card, imageCard is res_image_card and switchRow is guide_switch_row.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutIds {
    private LayoutIds() {}

    /**
     * Each value is the id of the layout resource named on the right, and that name is the real
     * file name.
     */
    public static final int recyclerScreen = com.android.launcher3.R.layout.recycler_screen;
    public static final int profileCard = com.android.launcher3.R.layout.res_profile_card;
    public static final int tabbedPager = com.android.launcher3.R.layout.tabbed_pager;
    public static final int imageCard = com.android.launcher3.R.layout.res_image_card;
    public static final int pagerScreen = com.android.launcher3.R.layout.pager_screen;
    public static final int switchRow = com.android.launcher3.R.layout.guide_switch_row;
    public static final int itemHeader = com.android.launcher3.R.layout.item_header;
}
