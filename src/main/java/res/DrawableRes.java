/*
 * Holds twelve drawable ids, each under its R name unchanged: eight single icons, plus an active
 * and an inactive drawable for each of undo and redo.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class DrawableRes {
    /**
     * The class has only static ids, and the private constructor keeps it from being instantiated.
     */
    private DrawableRes() {}

    public static final int ic_draw = com.android.launcher3.R.drawable.ic_draw;
    public static final int ic_focal = com.android.launcher3.R.drawable.ic_focal;
    public static final int ic_text = com.android.launcher3.R.drawable.ic_text;
    public static final int ic_emoji = com.android.launcher3.R.drawable.ic_emoji;
    public static final int ic_sticker = com.android.launcher3.R.drawable.ic_sticker;
    public static final int ic_adjust = com.android.launcher3.R.drawable.ic_adjust;
    public static final int ic_filters = com.android.launcher3.R.drawable.ic_filters;
    public static final int ic_crop = com.android.launcher3.R.drawable.ic_crop;
    /**
     * Undo and redo each come as an active and an inactive drawable, so switching state means
     * swapping ids.
     */
    public static final int ic_undo_active = com.android.launcher3.R.drawable.ic_undo_active;
    public static final int ic_undo_inactive = com.android.launcher3.R.drawable.ic_undo_inactive;
    public static final int ic_redo_active = com.android.launcher3.R.drawable.ic_redo_active;
    public static final int ic_redo_inactive = com.android.launcher3.R.drawable.ic_redo_inactive;
}
