/*
 * Groups color resource IDs as int constants. Four of them point at the launcher's R.color
 * entries, and one is a literal number.
 */
package resourceids;

public abstract class ColorResourceIds {
    public static final int resId = 2131034123;

    public static final int adStroke = com.android.launcher3.R.color.adStroke;
    public static final int adTint = com.android.launcher3.R.color.adTint;
    public static final int adBackground = com.android.launcher3.R.color.adBackground;
    public static final int adOverlay = com.android.launcher3.R.color.adOverlay;
}
