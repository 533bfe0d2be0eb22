package app.ids;

import com.android.launcher3.R;

/**
 * Layout ids under the names the bindings use; values come from R.
 */
public final class LayoutIds {
    public static final int detailCard = R.layout.detail_card;
    public static final int switchRow = R.layout.switch_row;
    public static final int twoLabel = R.layout.two_label;
    public static final int fabList = R.layout.local_config_list;
    public static final int form = R.layout.local_config_form;

    private LayoutIds() {
    }
}
