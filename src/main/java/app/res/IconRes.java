package app.res;

/** Resource ids read under these names; each takes its value from R. */
public final class IconRes {
    private IconRes() {}

    public static final int add = com.android.launcher3.R.drawable.add;
    public static final int edit = com.android.launcher3.R.drawable.edit;
    public static final int delete = com.android.launcher3.R.drawable.delete;
}
