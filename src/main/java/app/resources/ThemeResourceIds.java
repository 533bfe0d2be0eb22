/*
 * Holds three literal integer constants plus one copied from the launcher's
 * R.color.colorPrimaryDark.
 */
package app.resources;

public abstract class ThemeResourceIds {
    public static final int firstId = 2131099723;
    public static final int secondId = 2131100699;
    public static final int thirdId = 2131100797;

    public static final int colorPrimaryDark = com.android.launcher3.R.color.colorPrimaryDark;
}
