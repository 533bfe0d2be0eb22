package rotation

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo

/**
 * The screen orientation of a launcher screen: tablets (smallest width 600dp and up) follow the
 * device, phones stay in portrait.
 */
class RotationHelper(private var context: Context?) {

    fun initialize() {
        val activity = context as? Activity ?: return
        val tablet = activity.resources.configuration.smallestScreenWidthDp >= 600
        activity.requestedOrientation = if (tablet) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun destroy() {
        context = null
    }
}
