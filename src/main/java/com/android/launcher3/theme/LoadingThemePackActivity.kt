/*
 * Acts as a splash screen for the theme pack screens. On creation it records an impression, and
 * when it was launched from a notification it logs the click and cancels that notification. Its ad
 * hook decides whether an interstitial is shown before moving on. Its start hook forwards the
 * incoming URI and selected extras to a screen chosen from the URI's first path segment, clearing
 * the task so the splash is not left behind. Only links whose first segment is wallpaper, theme or
 * icon count as deep links.
 */
package com.android.launcher3.theme

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.core.AdManager
import app.core.RemoteConfig
import com.android.launcher3.SplashBaseActivity
import com.android.launcher3.util.logAnalyticsEvent
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.theme_pack.ThemePackActivity
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity

class LoadingThemePackActivity : SplashBaseActivity() {
    // Picks the screen to open from the first path segment of the deep link.
    private fun resolveTargetActivity(): Class<*> {
        val firstSegment = intent.data?.pathSegments?.firstOrNull()
        return when (firstSegment) {
            "theme" -> ThemePreviewActivity::class.java
            "icon" -> LorveVexPreviewActivity::class.java
            "wallpaper" -> {
                // Under wallpaper, the second segment decides the screen: collection and featured
                // both open the collection screen, and any other value or no value opens the
                // detail screen, so wallpaper/123 goes to detail.
                when (intent.data?.pathSegments?.getOrNull(1)) {
                    "collection" -> WallpaperCollectionActivity::class.java
                    "featured" -> WallpaperCollectionActivity::class.java
                    else -> WallpaperDetailActivity::class.java
                }
            }
            "top_theme" -> ThemeBannerActivity::class.java
            else -> ThemePackActivity::class.java
        }
    }

    /**
     * Always passes true, so only the interstitial path reports true; every other branch of
     * initAds passes false.
     */
    private fun continueWithAction(action: (Boolean) -> Unit) {
        action(true)
    }

   override fun initAds(nextAction: (Boolean) -> Unit) {
        val isDeepLink = isDeepLink()
        val showDeepLinkAds = RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val disableInterSplash = RemoteConfig.getInstance().getBoolean("disable_inter_theme_pack_splash")
        // A deep link with the remote flag set skips the splash interstitial. For example, a theme
        // link with show_deep_link_ads_on_back true calls nextAction(false) at once.
        if (isDeepLink && showDeepLinkAds) {
            nextAction(false)
        } else if (!disableInterSplash) {
            AdManager.getInstance().loadInterstitial.setPlacement("splash_theme_pack")
            // nextAction runs only from the show callback, so moving on waits until the ad flow
            // finishes.
            AdManager.getInstance().loadInterstitial.show(this) {
                continueWithAction(nextAction)
            }
        } else {
            nextAction(false)
        }
    }


    override fun startTargetActivity() {
         val intent = Intent(this, resolveTargetActivity())
        intent.putExtra("extra_show_in_app_dialog", false)
        intent.putExtra("extra_is_deep_link", isDeepLink())
        intent.setData(getIntent().getData())
        // Extras are copied only when present, so the target can tell a missing value from a
        // default of 0 or null.
        if (getIntent().hasExtra("extra_theme_nav")) intent.putExtra(
            "extra_theme_nav",
            getIntent().getIntExtra("extra_theme_nav", 0)
        )
        if (getIntent().hasExtra("from_screen")) intent.putExtra(
            "from_screen",
            getIntent().getStringExtra("from_screen")
        )
        // CLEAR_TASK with NEW_TASK removes this splash and anything below it from the back stack;
        // finish then ends this instance.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    private fun isDeepLink(): Boolean {
        val deepLinkPaths = setOf(
            "wallpaper",
            "theme",
            "icon"
        )

        // top_theme is not in this set, so it routes to the banner screen without being treated as
        // a deep link.
        return intent.data?.pathSegments?.firstOrNull() in deepLinkPaths
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventFactory.createImpressionEvent().setImpressionName("splash_theme_pack").send(this)

        if (intent.getBooleanExtra("START_FROM_NOTIFY", false)) {
            val id = intent.getIntExtra("THEME_ID", -1)
            logAnalyticsEvent("top_theme_notify_click", "theme_$id")
            // The theme id is also used as the notification id. The -1 default or any non-positive
            // id skips cancelling, though the click is still logged, for example as theme_-1.
            if (id > 0) {
                val manager =
                    applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(id)
            }
        }
    }

}
