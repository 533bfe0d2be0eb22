package onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The usage-access step of the onboarding: opens the system usage access settings for this app. */
object OnboardingFlow {
    @JvmStatic
    fun start(context: Context) {
        val intent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
            .setData(Uri.parse("package:" + context.packageName))
        context.startActivity(intent)
    }
}
