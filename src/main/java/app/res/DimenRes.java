/*
 * Holds four fixed integer constants and four ids read from the integer resources of the generated
 * R class, for albumColumns and spanCount.
 */
package app.res;

public abstract class DimenRes {
    public static final int DIMEN_7F0C005B = 2131492955;
    public static final int DIMEN_7F0C005C = 2131492956;
    public static final int DIMEN_7F0C005D = 2131492957;
    public static final int DIMEN_7F0C005E = 2131492958;

    public static final int albumColumnsTablet = com.android.launcher3.R.integer.albumColumnsTablet;
    public static final int albumColumns = com.android.launcher3.R.integer.albumColumns;
    public static final int spanCountExpanded = com.android.launcher3.R.integer.spanCountExpanded;
    public static final int spanCountDefault = com.android.launcher3.R.integer.spanCountDefault;
}
