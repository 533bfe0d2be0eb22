package app.ids;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int fabList = com.android.launcher3.R.layout.fab_list;
    public static final int twoLabel = com.android.launcher3.R.layout.two_label;
    public static final int switchRow = com.android.launcher3.R.layout.ids_switch_row;
    public static final int form = com.android.launcher3.R.layout.ids_form;
    public static final int detailCard = com.android.launcher3.R.layout.detail_card;
}
