package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class BackgroundResources {
    private BackgroundResources() {}

    public static final int singleItemBackground = com.android.launcher3.R.drawable.single_item_background;
    public static final int firstItemBackground = com.android.launcher3.R.drawable.first_item_background;
    public static final int lastItemBackground = com.android.launcher3.R.drawable.last_item_background;
}
