package window.backpress

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * System bar set-up of the full-screen activities: content drawn behind the bars.
 */
object StatusBarUtils {
    /** Draws the activity behind the system bars, coloured as given (transparent by default). */
    @JvmStatic
    @JvmOverloads
    fun setup(activity: Activity, statusBarColor: Int? = null, navigationBarColor: Int? = null) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarColor ?: Color.TRANSPARENT
        window.navigationBarColor = navigationBarColor ?: Color.TRANSPARENT
    }
}
