package theme

import android.content.Context
import core.ThemeHelper

/** The theme a screen was built with; two states differ when the chosen theme changed. */
data class ThemeState(val themeId: Int, val appliedThemeId: Int)

object ThemeUtils {
    /** The current state, from the night mode the appearance screen stores. */
    @JvmStatic
    fun getThemeState(context: Context): ThemeState {
        val themeId = ThemeHelper.getSelectedTheme(context)
        return ThemeState(themeId, themeId)
    }
}
