package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutResources {
    private LayoutResources() {}

    public static final int ADD_ALARM_ITEM = com.android.launcher3.R.layout.add_alarm_item;
    public static final int item_text_action = com.android.launcher3.R.layout.item_text_action;
    public static final int item_title = com.android.launcher3.R.layout.item_title;
}
