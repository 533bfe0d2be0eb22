package res;

/** Resource ids read under these names; each takes its value from R. */
public final class Drawables {
    private Drawables() {}

    public static final int indicatorSelected = com.android.launcher3.R.drawable.indicator_selected;
    public static final int indicatorUnselected = com.android.launcher3.R.drawable.indicator_unselected;
}
