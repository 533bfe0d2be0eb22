package res;

/** Resource ids read under these names; each takes its value from R. */
public final class ViewIdRes {
    private ViewIdRes() {}

    public static final int add_text_root = com.android.launcher3.R.id.add_text_root;
    public static final int tv_photo_editor_text = com.android.launcher3.R.id.tv_photo_editor_text;
    public static final int sb_adjust = com.android.launcher3.R.id.sb_adjust;
    public static final int sb_focal = com.android.launcher3.R.id.sb_focal;
}
