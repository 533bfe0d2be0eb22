/*
 * Holds a fixed attribute constant and one style id taken from the generated R class.
 */
package app.res;

public abstract class AttrRes {
    public static final int ATTR = 2130903041;

    public static final int albumSheetStyle = com.android.launcher3.R.style.albumSheetStyle;
}
