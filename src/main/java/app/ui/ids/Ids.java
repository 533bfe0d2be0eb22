package app.ui.ids;

/** Resource ids read under these names; each takes its value from R. */
public final class Ids {
    private Ids() {}

    public static final int bottomSheet = com.android.launcher3.R.id.bottomSheet;
}
