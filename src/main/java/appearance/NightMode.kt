package appearance

import android.content.Context
import common.ThemePrefs

/** The night mode chosen in the appearance settings, for AppCompatDelegate.setDefaultNightMode. */
fun nightMode(context: Context): Int = ThemePrefs.getThemeMode(context)
