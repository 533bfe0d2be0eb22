/*
 * Holds dimension resource ids under local names for other code to read. Each constant copies its
 * int from the matching entry of the launcher's generated R.dimen class, and the names keep their
 * mixed camel and underscore styles.
 */
package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class DimenResources {
    /**
     * The private constructor keeps callers from creating an instance, so the class only groups
     * static ids.
     */
    private DimenResources() {}

    public static final int tabletTopInset = com.android.launcher3.R.dimen.tabletTopInset;
    public static final int delete_swipe_width = com.android.launcher3.R.dimen.delete_swipe_width;
    public static final int swipe_offset = com.android.launcher3.R.dimen.swipe_offset;
    public static final int status_bar_size = com.android.launcher3.R.dimen.status_bar_size;
    public static final int empty_text_height = com.android.launcher3.R.dimen.empty_text_height;
    public static final int list_start_offset = com.android.launcher3.R.dimen.list_start_offset;
    public static final int toolbar_size = com.android.launcher3.R.dimen.toolbar_size;
}
