/*
 * Keeps the night mode as an int under theme_mode in the private theme_prefs file, read by
 * getThemeMode and written by setThemeMode.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/** The app-wide night mode the appearance settings choose (AppCompatDelegate values; light until chosen). */
public final class ThemePrefs {
    private static final String PREFS = "theme_prefs";
    private static final String KEY_THEME_MODE = "theme_mode";

    private ThemePrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getThemeMode(Context context) {
        return prefs(context).getInt(KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setThemeMode(Context context, int themeMode) {
        // apply() updates the in-memory value at once, so the next getThemeMode sees it, and
        // writes to disk in the background; the int is stored without any check.
        prefs(context).edit().putInt(KEY_THEME_MODE, themeMode).apply();
    }
}
