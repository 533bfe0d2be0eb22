package res;

/** Resource ids read under these names; each takes its value from R. */
public final class Layouts {
    private Layouts() {}

    public static final int tabIndicator = com.android.launcher3.R.layout.tab_indicator;
}
