/*
 * Lists the three night modes the appearance screen offers and names each one for display. It
 * stores the chosen mode as an int under theme_mode in the private appearance file, and
 * getSelectedTheme falls back to MODE_NIGHT_FOLLOW_SYSTEM when nothing was saved.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.launcher3.R;

/** The night-mode choices of the appearance screen and the one the user picked. */
public final class ThemeHelper {
    private static final String PREFS = "appearance";
    /**
     * ThemePrefs uses the same key name, but this one lives in the appearance file, so the two
     * stored modes are independent.
     */
    private static final String KEY_THEME = "theme_mode";

    private ThemeHelper() {
    }

    public static int[] getThemeValues() {
        // Positions are fixed: 0 is light, 1 is dark, 2 follows the system.
        return new int[] {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
    }

    public static String getThemeName(Context context, int value) {
        switch (value) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return context.getString(R.string.theme_light);
            case AppCompatDelegate.MODE_NIGHT_YES:
                return context.getString(R.string.theme_dark);
            // Any other value, such as MODE_NIGHT_AUTO_BATTERY or MODE_NIGHT_UNSPECIFIED, gets the
            // system theme's label.
            default:
                return context.getString(R.string.theme_system);
        }
    }

    public static int getSelectedTheme(Context context) {
        return prefs(context).getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static void setSelectedTheme(Context context, int value) {
        prefs(context).edit().putInt(KEY_THEME, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
