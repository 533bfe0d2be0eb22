package resources;

/** Resource ids read under these names; each takes its value from R. */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int fullScreenDialog = com.android.launcher3.R.layout.full_screen_dialog;
}
