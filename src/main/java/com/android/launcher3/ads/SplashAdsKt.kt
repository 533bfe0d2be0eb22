/*
 * Drives the launcher's splash and loading screens around ads. At startup, initAds registers every
 * ad manager on the shared AdManager singleton. On the splash, the code waits for remote config,
 * consent and an ads-allowed check, then decides whether to show an interstitial, an app-open ad
 * or nothing, and which screen comes next. initAds has to run before the other functions, because
 * they fetch managers by the keys it registers ("native_splash", "start-page", "launcher-page").
 * The splash container FrameLayout is shared: showSplashAdditionalAd fills it while the decision
 * runs, and the navigation paths in setupLauncher, loadAndShowSplash and onSplashLoaded join that
 * job before they leave. Navigation ends in startIntentDelayed or goToStartOrSettings, which start
 * the next activity and finish the current one.
 */
@file:JvmName("SplashAdsKt")

package com.android.launcher3.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import availability.AdsCheckCallback
import app.banner2.BannerAdsManagerImpl
import com.android.launcher3.Launcher
import com.android.launcher3.SplashBaseActivity
import com.android.launcher3.LauncherApplication
import com.android.launcher3.LoadingLauncherActivity
import com.android.launcher3.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.ads.common.runWithTimeout
import com.qualalin.ads.cross.CrossPromotion
import com.qualalin.ads.nativead.CachedNativeAdManager
import com.qualalin.ads.nativead.NativeAdProvider
import com.qualalin.ads.nativead.QueueNativeAdsManager
import com.qualalin.common.activity.AppearanceActivity
import com.qualalin.onboarding.language.LauncherLanguageActivity
import com.qualalin.settings.settingios.SettingLauncherActivity
import coroutine.ContinuationUtils
import extras.ExtraAdsConfig
import app.ads.inter.InterLoadManagerImpl
import app.ads.inter.InterShowManagerImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import app.ui.SupportedLocales
import app.settings.launcherprefs.LauncherPrefs
import ads.banner.BannerAdListener
import app.onboarding.AdHelper
import app.renvito.RenviToHelper
import banner.BannerConfig
import banner.BannerSize
import banner.Orientation
import banner.Visibility
import loader.CompletionListener
import app.core.AdManager
import manager.ConfigReadyListener
import app.core.RemoteConfig
import ads.appopen.AppOpenAdsManagerImpl
import ads.appopen.ResumeAdsManagerImpl
import revenue.RevenueTracker
import reward.RewardedAd
import store.StoreAdsConfig
import tools.ToolsAdsConfig
import tracker.ActivityTracker

// Removes the splash banner and destroys the splash native ad.
fun Activity.releaseSplashAds() {
    // A null container means the current layout has no splash slot; in that case nothing is
    // released, including the native ad, even if it was loaded.
    val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)
    if (viewSplashAds != null) {
        // The banner is cleared through the container view, but the native ad is destroyed through
        // its registry key, so both depend on the managers initAds registered.
        AdManager.getInstance().getMainAdsConfig().clearAds(viewSplashAds)
        AdManager.getInstance().getNativeAd("native_splash").onDestroy()
    }
}

/**
 * Starts the extra splash ad at once and, in parallel, waits for remote config and the ads check.
 * Every outcome ends in startTargetActivity, but only after the extra-ad job has finished.
 */
fun SplashBaseActivity.setupLauncher() {
    val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)
    // Launched before the config listener is registered, so the extra ad loads while remote config
    // is still pending; lifecycleScope cancels it if the activity is destroyed.
    val splashAddJob = lifecycleScope.launch {
        showSplashAdditionalAd(
            activity = this@setupLauncher,
            splash = viewSplashAds,
        )
    }
    // Nothing past this point runs until the config reports ready, so the activity stays on the
    // splash until then.
    RemoteConfig.getInstance().addReadyListener(object : ConfigReadyListener {
        override fun onReady() {
            val activity = this@setupLauncher
            var application: LauncherApplication? = null
            val context = applicationContext
            // A safe type check instead of a cast: with any other Application class the tracking
            // refresh is skipped instead of throwing.
            if (context is LauncherApplication) {
                application = context
            }
            // Runs only once remote values are available, so tracking settings reflect the fetched
            // config.
            application?.refreshTrackingConfig()
            AdManager.getInstance().getAdsChecker().check(activity, object : AdsCheckCallback {
                override fun onResult(isAllowed: Boolean) {
                    // The ads-check callback is not a coroutine, so a coroutine is launched here
                    // to be able to join the suspend job; it is cancelled with the activity.
                    lifecycleScope.launch {
                        // Waits for showSplashAdditionalAd, including its post-show delay, so the
                        // next screen does not replace a visible extra ad early.
                        splashAddJob.join()
                        if (isAllowed) {
                            // If an interstitial from either manager is already on screen, it is
                            // dismissed and navigation happens at once, instead of going through
                            // initAds for another ad.
                            if (AdManager.getInstance().getShowInterstitial().isAdShowing()) {
                                AdManager.getInstance().getShowInterstitial().dismiss()
                                activity.startTargetActivity()
                            } else if (AdManager.getInstance().getLoadInterstitial().isAdShowing()) {
                                AdManager.getInstance().getLoadInterstitial().dismiss()
                                activity.startTargetActivity()
                            } else {
                                // This initAds takes a callback and is a different function from
                                // the top-level initAds(Context) below. Both values of isShown
                                // lead to startTargetActivity, so the flag does not change the
                                // destination.
                                activity.initAds { isShown ->
                                    if (isShown) {
                                        activity.startTargetActivity()
                                    } else {
                                        activity.startTargetActivity()
                                    }
                                }
                            }
                        } else {
                            // When ads are not allowed, the app goes straight to the target with
                            // no full-screen ad.
                            activity.startTargetActivity()
                        }
                    }
                }
            })
        }
    })

    // This runs synchronously during setup, before any of the callbacks above have fired.
    var application: LauncherApplication? = null
    val context = applicationContext
    if (context is LauncherApplication) {
        application = context
    }
    application?.updateLastCheckTime()
}
/**
 * setContentView must come first: loadSplashDecision later looks up R.id.bannerSplash_store in
 * this layout, and without it the lookup gives null and showSplashAdditionalAd returns at once.
 */
fun LoadingLauncherActivity.setupLoadingActivity() {
    setContentView(R.layout.activity_loading)
    loadSplashDecision()

    var application: LauncherApplication? = null
    val context = applicationContext
    if (context is LauncherApplication) {
        application = context
    }
    // The check time is recorded immediately, not after the splash decision finishes.
    application?.updateLastCheckTime()
}

/**
 * Registers every ad manager on the AdManager singleton under the keys that this file and other
 * screens look up. It runs with an application context because the managers are stored in a
 * process-wide singleton. It has to run before any of the lookups in this file, which assume the
 * keys already exist.
 */
fun initAds(applicationContext: Context) {
    val adManager = AdManager.getInstance()
    // Each interstitial manager gets the test-ads flag, its ad unit id and a remote config key
    // name. In test mode all of them are given the same debug key, so they read one shared key.
    adManager.setShowInterstitial(InterShowManagerImpl(AdUnitIds.isTestAdsEnabled()).apply {
        init(
            applicationContext,
            AdUnitIds.getSplashInterAdId()
        )
        setIdConfigKey(
            if (AdUnitIds.isTestAdsEnabled()) "debug_inter_key_3_floor" else "splash_inter_id"
        )
    })

    // Kept as a separate keyed instance next to the default show manager, so its flow can fetch it
    // by name without touching the splash one.
    adManager.putShowInterstitial("scan_optimize_game", InterShowManagerImpl(AdUnitIds.isTestAdsEnabled()).apply {
        init(
            applicationContext,
            AdUnitIds.getScanOptimizeGameInterAdId()
        )
        setIdConfigKey(
            if (AdUnitIds.isTestAdsEnabled()) {
                "debug_inter_key_3_floor"
            }
            else {
                "scan_optimize_game_inter_id"
            }
        )
    })
    // This default load manager is the one the splash paths call setPlacement and show on, so its
    // placement changes from call to call.
    adManager.setLoadInterstitial(
        InterLoadManagerImpl(AdUnitIds.isTestAdsEnabled()).apply {
            init(
                applicationContext,
                AdUnitIds.getInterAdId()
            )
            setIdConfigKey(
                if (AdUnitIds.isTestAdsEnabled()) "debug_inter_key_3_floor" else "inter_id"
            )

        }
    )
    // The start-page manager has its placement fixed once here, unlike the default load manager,
    // whose placement is reset before each splash show.
    adManager.setStartInterstitial(
        InterLoadManagerImpl(AdUnitIds.isTestAdsEnabled(), false).apply {
            init(
                applicationContext,
                AdUnitIds.getStartPageInterAdId()
            )
            setIdConfigKey(
                if (AdUnitIds.isTestAdsEnabled()) "debug_inter_key_3_floor" else "start_page_inter_id"
            )
            setPlacement("start_page")
        }
    )
    // Registered by key for the removal flow, with its own unit id and fixed placement.
    adManager.putLoadInterstitial(
        "inter_remove_launcher",
        InterLoadManagerImpl(AdUnitIds.isTestAdsEnabled(), false).apply {
            init(
                applicationContext,
                AdUnitIds.getRemoveLauncherInterAdId()
            )
            setIdConfigKey(
                if (AdUnitIds.isTestAdsEnabled()) "debug_inter_key_3_floor" else "remove_launcher_inter_id"
            )
            setPlacement("remove_launcher")
        }
    )
    // The rewarded manager gets only a unit id and no remote config key, unlike the interstitials.
    adManager.setRewardManager(
        RewardedAd().apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getIconPackRewardAdId()
            )
        }
    )
    adManager.setNativeProvider(
        NativeAdProvider()
    )
    // Each native slot is a separate CachedNativeAdManager. The second restoreState argument is -1
    // for most slots, 4 * 60 * 60 * 1000L = 14,400,000 ms (4 h) for app library, zero page and
    // search page, and Long.MAX_VALUE for prepare and the theme-store slots.
    adManager.putNativeAd(
        "start-page",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeIdStartPageAdId(),
                "start_page"
            )
        }
    )
    // Same unit id and placement as "start-page", but a separate instance under its own key.
    adManager.putNativeAd(
        "start-page-second",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeIdStartPageAdId(),
                "start_page"
            )
        }
    )
    adManager.putNativeAd(
        "start-language",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeIdLanguageStartAdId(),
                "start_language"
            )
        }
    )
    // loadAndShowSplash adds this second language native to the loader list only when
    // native_start_language_change_when_click is true.
    adManager.putNativeAd(
        "start-language-second",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeIdLanguageStartAdId(),
                "start_language"
            )
        }
    )
    // Goes into the banner registry, not the native one, so the "start-page" key exists in both
    // with different managers. getBanner("start-page") in loadAndShowSplash fetches this one,
    // which uses the language-start native unit id with placement "start_page".
    adManager.putBanner(
        "start-page",
        QueueNativeAdsManager(
            applicationContext,
            "start_page",
            AdUnitIds.getNativeIdLanguageStartAdId(),
            mediaType = Orientation.LANDSCAPE
        )
    )
    // Loaded after remote config in reloadAdIntervals; it passes placement = 1, which the
    // start-page banner leaves at its default.
    adManager.putBanner(
        "launcher-page",
        QueueNativeAdsManager(
            applicationContext,
            "launcher_page",
            AdUnitIds.getNativeLauncherPageAdId(),
            placement = 1,
            mediaType = Orientation.LANDSCAPE
        )
    )

    // All three removal-flow natives share one unit id; the first two also share the placement
    // "remove_feedback".
    adManager.putNativeAd(
        "remove-launcher-feedback",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherAdId(),
                "remove_feedback"
            )
        }
    )
    adManager.putNativeAd(
        "remove-launcher-feedback-next",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherAdId(),
                "remove_feedback"
            )
        }
    )
    adManager.putNativeAd(
        "remove-launcher-final",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherAdId(),
                "remove_final"
            )
        }
    )
    // showSplashAdditionalAd draws this slot into the splash container, and releaseSplashAds
    // destroys it.
    adManager.putNativeAd(
        "native_splash",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeSplashLauncherAdId(),
                "splash_screen"
            )
        }
    )
    // 4 * 60 * 60 * 1000L works out to 14,400,000 ms, the same value zero page and search page
    // start with.
    adManager.putNativeAd(
        "native-app-library",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeAppLibraryId(),
                "app-library"
            )
        }
    )

    adManager.putNativeAd(
        "smart-suggestion",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeIdStartPageAdId(),
                "smart_suggestion"
            )
        }
    )

    // Long.MAX_VALUE is used here and for every theme-store slot below.
    adManager.putNativeAd(
        "prepare",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativePrepareAdId(),
                "prepare_page"
            )
        }
    )

    // Zero page and search page start at 4 h here; reloadAdIntervals later replaces their refresh
    // delay with the remote values once config is ready.
    adManager.putNativeAd(
        "zero-page",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeZeroPageAdId(),
                "zero_page"
            )
        }
    )
    adManager.putNativeAd(
        "search-page",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeSearchPageAdId(),
                "search_page"
            )
        }
    )

    // "install_app" and "open_app_ready" share both unit id and placement but are separate
    // instances.
    adManager.putNativeAd(
        "install_app",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeScanAdId(),
                "install_app"
            )
        }
    )

    adManager.putNativeAd(
        "open_app_ready",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                -1,
                AdUnitIds.getNativeScanAdId(),
                "install_app"
            )
        }
    )
    // All theme-store slots from here on share getNativeThemeStoreId and Long.MAX_VALUE; only the
    // key and placement differ.
    adManager.putNativeAd(
        "wallpaper_list",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_packs"
            )
        }
    )
    adManager.putNativeAd(
        "wallpaper_collection",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_collection"
            )
        }
    )
    adManager.putNativeAd(
        "my_wallpaper",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_wallpaper"
            )
        }
    )
    adManager.putNativeAd(
        "theme_preview",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "theme_preview"
            )
        }
    )
    adManager.putNativeAd(
        "my_favorite",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_favorite"
            )
        }
    )
    adManager.putNativeAd(
        "my_theme",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_theme"
            )
        }
    )
    adManager.putNativeAd(
        "theme_featured_cache_key",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "theme_featured"
            )
        }
    )
    adManager.putNativeAd(
        "icon_featured_cache_key",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "icon_featured"
            )
        }
    )
    adManager.putNativeAd(
        "wallpaper_featured_cache_key",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_featured"
            )
        }
    )
    adManager.putNativeAd(
        "search_theme_app_cache_key",
        CachedNativeAdManager().apply {
            restoreState(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "search_page_theme_app"
            )
        }
    )

    // The main banner manager shows the splash banner and is what releaseSplashAds clears; the
    // secondary one uses the alternate banner id.
    adManager.setMainAdsConfig(BannerAdsManagerImpl().apply {
        init(
            applicationContext,
            AdUnitIds.getBannerAdId()
        )
    })
    adManager.setSecondaryAdsConfig(BannerAdsManagerImpl().apply {
        init(
            applicationContext,
            AdUnitIds.getBannerAdIdAlt()
        )
    })

    // The resume ad manager is registered with a set of activities it skips.
    adManager.setResumeAdsManager(ResumeAdsManagerImpl().apply {
        init(
            applicationContext,
            AdUnitIds.getResumeLauncherAdId()
        )
        // Activities on which the resume ad is not shown (by name: some are not in the build)
        val s = setOf<String>(
            LoadingLauncherActivity::class.java.name,
            Launcher::class.java.name,
            "com.google.android.gms.ads.AdActivity",
            "com.yalantis.ucrop.UCropActivity",
            "com.android.launcher3.dragndrop.AddItemActivity",
            "com.qualalin.themes.icon_studio.activity.IconPackActivity",
            "com.qualalin.themes.icon_studio.activity.EditIconActivity",
            "com.qualalin.themes.icon_studio.activity.IconPreviewActivity",
            "com.qualalin.themes.icon_studio.activity.EditPreviewActivity",
            "com.android.launcher3.feature.gallery.LoadingGalleryActivity",
            "com.qualalin.photos.list.GalleryActivity",
            "com.qualalin.photos.details.PhotoDetailsActivity",
            "com.android.launcher3.feature.clock.LoadingClockActivity",
            "com.qualalin.clock.strong_alert.StrongAlertActivity",
            "com.qualalin.common.activity.PhotoViewerActivity",
            AppearanceActivity::class.java.name,
            PurchaseActivity::class.java.name,
            StartWallpaperActivity::class.java.name,
            "com.android.launcher3.theme.LoadingThemePackActivity",
            LauncherOnboardingActivity::class.java.name,
            LauncherLanguageActivity::class.java.name,
            "com.android.launcher3.remove.UninstallFeedbackActivity",
            "com.android.launcher3.shortcuts.LoadingShortcutActivity",
            "com.android.launcher3.feature.weather.LoadingWeatherActivity"
        )
        // The set holds fully qualified names only, so class references and string literals are
        // equivalent here. A listed string that no longer matches a renamed activity simply stops
        // excluding it, with no error.
        setExcludedActivities(s)
    })
    // The app-open manager follows the interstitial pattern: a unit id plus a remote config key
    // that switches to a debug key in test mode.
    adManager.setOpenAdsManager(
        AppOpenAdsManagerImpl().apply {
            init(
                applicationContext,
                AdUnitIds.getOpenLauncherAdId()
            )
            setConfigKey(
                if (AdUnitIds.isTestAdsEnabled()) "debug_open_key_3_floor" else "open_launcher_id"
            )
        }
    )
    // The tracker gets the application context, like the other long-lived managers.
    adManager.setActivityTracker(ActivityTracker(applicationContext))
    adManager.setCrossPromotion(
        CrossPromotion()
    )
    adManager.setRevenueTracker(
        RevenueTracker()
    )
    // These three configs are set through static setters, outside the AdManager registry.
    ExtraAdsConfig.setAdUnitId(AdUnitIds.getExtraAdsId())
    StoreAdsConfig.setAdUnitId(AdUnitIds.getStoreAdsId())
    ToolsAdsConfig.setAdUnitId(AdUnitIds.getToolsAdsId())
    // Fallback banner manager, initialised with the extra banner id.
    adManager.setAdsConfigFallback(
        BannerAdsManagerImpl().apply {
            init(
                applicationContext,
                AdUnitIds.getExtraBannerId()
            )
        }
    )
}

/**
 * The language screen receives the supported locale list and, as an extra, an intent for the
 * onboarding screen. NEW_TASK | CLEAR_TASK clears the task, so going back from the language screen
 * does not return to the splash.
 */
private fun buildLanguageIntent(activity: AppCompatActivity): Intent {
    return Intent(
        activity,
        LauncherLanguageActivity::class.java
    ).apply {
        putExtra(
            "language_list_extra",
            SupportedLocales.getSupportedLocales()
        )
        putExtra(
            "language_next_intent_extra",
            Intent(activity, LauncherOnboardingActivity::class.java)
        )
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }
}

/**
 * A thin wrapper that the first-time paths call for the language screen.
 */
private fun createLanguageIntent(activity: AppCompatActivity): Intent {
    return buildLanguageIntent(
        activity = activity
    )
}

/**
 * The settings intent clears the task the same way. goToStartOrSettings builds its own settings
 * intent without these flags and relies on finish() instead.
 */
private fun buildSettingsIntent(activity: AppCompatActivity): Intent {
    return Intent(
        activity,
        SettingLauncherActivity::class.java,
    ).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }
}

// Waits for the remote config and for the ads check, then either shows the splash ads or moves on.
private fun LoadingLauncherActivity.loadSplashDecision() {
    // initJob and consentJob are children of this coroutine and run at the same time; the decision
    // below waits for both.
    lifecycleScope.launch {
        val initJob = launch {
            // Bridges the config listener into a coroutine. If onReady is never called, this job
            // never completes and the screen stays on loading.
            suspendCoroutine<Unit> { continuation ->
                RemoteConfig.getInstance().addReadyListener(object : ConfigReadyListener {
                    override fun onReady() {
                        var application: LauncherApplication? = null
                        val context = applicationContext
                        if (context is LauncherApplication) {
                            application = context
                        }
                        application?.refreshTrackingConfig()
                        // Reload intervals are applied here so the zero-page and search delays
                        // come from remote values only after config is ready.
                        reloadAdIntervals()
                        ContinuationUtils.resumeSafely(continuation, Unit)
                    }
                })
            }
        }
        // The consent step decides whether ad requests are allowed before the ads check runs.
        val consentManager = AdManager.getInstance().getConsentManager()
        val consentJob = async {
            var canRequestAds = true
            // The consent form is gathered only when requests are not yet allowed. canRequestAds
            // is read again after completion, so a declined consent gives false.
            if (!consentManager.canRequestAds()) {
                canRequestAds = suspendCoroutine<Boolean> { continuation ->
                    consentManager.gatherConsent(this@loadSplashDecision, object : CompletionListener {
                        override fun onComplete() {
                            ContinuationUtils.resumeSafely(continuation, consentManager.canRequestAds())
                        }
                    })
                }
            }
            // False skips the ads check entirely and leads to goToStartOrSettings with no ads.
            if (!canRequestAds) {
                false
            } else {
                suspendCoroutine<Boolean> { continuation ->
                    AdManager.getInstance().getAdsChecker().check(
                        applicationContext,
                        object : AdsCheckCallback {
                            override fun onResult(isAllowed: Boolean) {
                                ContinuationUtils.resumeSafely(continuation, isAllowed)
                            }
                        },
                    )
                }
            }
        }
        // Config has to be ready before loadAndShowSplash reads remote values; consent and the ads
        // check were running meanwhile, so awaiting second adds no extra wait once both are done.
        initJob.join()
        val readyToShowSplash = consentJob.await()
        val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)

        // The same activity is passed both as the host and as nextActivity, the context for the
        // next screen's intent.
        if (readyToShowSplash) {
            loadAndShowSplash(this@loadSplashDecision, this@loadSplashDecision, viewSplashAds)
            return@launch
        }
        // Without ads this navigates immediately, with no extra splash ad and no delay.
        goToStartOrSettings()
    }
}

/**
 * True when the prefs flag is true (true if the key is absent) or when the launching intent sets
 * FORCE_SHOW_START_PAGE.
 */
private fun AppCompatActivity.shouldShowStartPage(): Boolean {
    
    return LauncherPrefs.getPrefs(
        this
    ).getBoolean(
        "FIRST_TIME_SHOW_KEY",
        true
    ) || intent.getBooleanExtra(
        "FORCE_SHOW_START_PAGE",
        false
    )
}

/**
 * Loads and shows the splash ads, then routes returning users to settings and first-time users to
 * the language screen.
 */
private fun loadAndShowSplash(
    activity: AppCompatActivity,
    nextActivity: AppCompatActivity,
    viewSplashAds: FrameLayout?,
) {
    // This is reached after asynchronous waits, so the activity may already be gone.
    if (activity.isDestroyed) {
        return
    }
    // show_inter_splash defaults to true. When both flags are true, the interstitial wins, because
    // every branch below checks it first.
    val showInterSplash = RemoteConfig.getInstance().getBoolean("show_inter_splash", true)
    val showOpenSplash = RemoteConfig.getInstance().getBoolean("show_open_splash")
    Log.d("SplashAds", "loadAndShowAds: $showInterSplash $showOpenSplash")
    // disable_ads_open_first_time defaults to true; when it is true, the first-time path shows no
    // interstitial or app-open ad.
    val disableAdsSplashFirstTime = RemoteConfig.getInstance().getBoolean(
        "disable_ads_open_first_time",
        true,
    )
    Log.d("SplashAds", "disableAdsOpenFirstTime: $disableAdsSplashFirstTime")
    // The extra-ad job starts before either branch, so both branches can join it.
    val splashJob = activity.lifecycleScope.launch {
        showSplashAdditionalAd(
            activity = nextActivity,
            splash = viewSplashAds,
        )
    }
    // Returning-user branch: shows a full-screen ad if configured, then opens settings.
    if (!activity.shouldShowStartPage()) {
        activity.lifecycleScope.launch {
            splashJob.join()
            if (AdManager.getInstance().getShowInterstitial().isAdShowing()) {
                AdManager.getInstance().getShowInterstitial().dismiss()
                activity.startIntentDelayed(buildSettingsIntent(activity))
            } else if (AdManager.getInstance().getLoadInterstitial().isAdShowing()) {
                AdManager.getInstance().getLoadInterstitial().dismiss()
                activity.startIntentDelayed(buildSettingsIntent(activity))
            } else {
                // Re-initialises the show manager with the general inter id, not the splash id
                // given to it in initAds, before any of the branches below.
                AdManager.getInstance().getShowInterstitial().init(
                    activity.applicationContext,
                    AdUnitIds.getInterAdId(),
                )
                when {
                    showInterSplash -> {
                        // The load manager is the one shown here; navigation happens in its
                        // completion callback.
                        AdManager.getInstance().getLoadInterstitial().setPlacement("splash")
                        AdManager.getInstance().getLoadInterstitial().show(activity) {
                            activity.startIntentDelayed(
                                buildSettingsIntent(activity),
                            )
                        }
                    }

                    showOpenSplash -> {
                        AdManager.getInstance().getOpenAdsManager().setScene("splash")
                        // This path loads and then navigates from the callback, while the
                        // first-time path preloads through RenviToHelper and later calls showAd.
                        AdManager.getInstance().getOpenAdsManager().loadAd(activity) {
                            activity.startIntentDelayed(buildSettingsIntent(activity))
                        }
                    }

                    else -> {
                        activity.startIntentDelayed(buildSettingsIntent(activity))
                    }
                }
            }
        }
        return
    }
    // Failure to set the analytics property is logged and ignored, so it cannot block the splash.
    try {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        firebaseAnalytics.setUserProperty(
            "version_install",
            "1.2.9",
        )
    } catch (e: Exception) {
        Log.w(
            "LoadingLauncherActivity",
            "loadAndShowAds: ",
            e
        )
    }
    // Clamped to at least 5000 ms: a remote value of 3000 becomes 5000, 20000 stays 20000, and an
    // absent key gives 15000.
    val nativeMaxLoadTime = RemoteConfig.getInstance()
        .getLong("max_load_native_splash_time", 15000).coerceAtLeast(5000)
    // RenviToHelper waits on these loaders. The interstitial and app-open managers are added
    // directly, so they also implement RenviToHelper.Loader.
    val list = mutableListOf<RenviToHelper.Loader>()
    // A full-screen ad is preloaded only when first-time ads are enabled; the interstitial is
    // preferred over the app-open ad.
    if (!disableAdsSplashFirstTime) {
        if (showInterSplash) {
            AdManager.getInstance().getLoadInterstitial().setPlacement("splash_start")
            list.add(AdManager.getInstance().getLoadInterstitial())
        } else if (showOpenSplash) {
            AdManager.getInstance().getOpenAdsManager().setScene("splash_start")
            list.add(AdManager.getInstance().getOpenAdsManager())
        }
    }
    // When the new start page is enabled, only its banner is preloaded. The premium-user check
    // applies only to the language natives in the else branch.
    if (!RemoteConfig.getInstance().getBoolean("disable_new_start_page")) {
        list.add(AdManager.getInstance().getBanner("start-page"))
    } else if (!RemoteConfig.getInstance().getBoolean("disable_start_language_native") && !RemoteConfig.getInstance()
            .getBoolean("language_collapsible_banner") && !AdUnitIds.isPremiumUser()
    ) {
        list.add(AdManager.getInstance().getNativeAd("start-language"))
        if (RemoteConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
            list.add(AdManager.getInstance().getNativeAd("start-language-second"))
        }
    }
    // nativeMaxLoadTime is the time limit given to the helper; its callback hands off to
    // onSplashLoaded.
    RenviToHelper(list, nativeMaxLoadTime).renviTo {
        activity.onSplashLoaded(
            splashJob,
            disableAdsSplashFirstTime,
            nextActivity,
            showInterSplash,
            showOpenSplash,
        )
    }
}

/**
 * Every branch ends on the language screen. The when order is: ads disabled first, then
 * interstitial, then app-open, then nothing.
 */
private fun AppCompatActivity.onSplashLoaded(
    splashJob: Job,
    disableAdsSplashFirstTime: Boolean,
    nextActivity: AppCompatActivity,
    showInterSplash: Boolean,
    showOpenSplash: Boolean,
) {
    // The loader callback can arrive after the activity is gone.
    if (isDestroyed) {
        return
    }
    lifecycleScope.launch {
        // Waits for the extra splash ad, including its display delay, before any full-screen ad or
        // navigation.
        splashJob.join()
        when {
            // Checked first, so with the default config the first-time path shows no interstitial
            // or app-open ad even when those flags are on.
            disableAdsSplashFirstTime -> {
                startIntentDelayed(createLanguageIntent(nextActivity))
            }

            showInterSplash -> {
                // The placement is reset before showing, because the same load manager gets
                // "splash" in the returning-user path.
                AdManager.getInstance().getLoadInterstitial().setPlacement("splash_start")
                AdManager.getInstance().getLoadInterstitial().show(this@onSplashLoaded) {
                    startIntentDelayed(createLanguageIntent(nextActivity))
                }
            }

            showOpenSplash -> {
                AdManager.getInstance().getOpenAdsManager().setScene("splash_start")
                AdManager.getInstance().getOpenAdsManager().showAd(this@onSplashLoaded) {
                    startIntentDelayed(createLanguageIntent(nextActivity))
                }
            }

            else -> {
                startIntentDelayed(createLanguageIntent(nextActivity))
            }
        }
    }
}

/**
 * Navigates with no ads and no delay, finishing the activity so back does not return here.
 */
private fun AppCompatActivity.goToStartOrSettings() {
    if (isDestroyed) {
        return
    }
    if (shouldShowStartPage()) {
        startActivity(
            createLanguageIntent(this)
        )
        finish()
        return
    }
    startActivity(
        Intent(
            this,
            SettingLauncherActivity::class.java,
        )
    )
    finish()
}

// Shows the configured banner or native ad in the splash container and waits until it is shown or the time runs out.
suspend fun showSplashAdditionalAd(
    activity: AppCompatActivity,
    splash: FrameLayout?,
) {
    // With no container, this returns at once with no delay, so jobs joined on it finish
    // immediately.
    splash ?: return
    val remoteConfig = RemoteConfig.getInstance()
    // The ad type comes from remote config; types other than banner or native-style fall to the
    // else branch, which shows nothing.
    val splashAdType = SplashAdTypes.getSplashAdditionalAdType(
        remoteConfig,
    )
    // A constant false, used when runWithTimeout gives null (timed out) or the type is
    // unsupported.
    val isSuccess = false
    splash.tag = "splash_screen"

    // The load limit defaults to 10000 ms and is read without the clamp used for the native
    // loaders.
    val maxLoadTime = RemoteConfig.getInstance()
        .getLong(
            "splash_additional_ads_max_load_time",
            10000L,
        )
    Log.d(
        "SplashAds",
        "showSplashAdditionalAd: start load $maxLoadTime $splashAdType",
    )
    val result = when {
        // onAdShow resumes with true and onAdLoaded with false; the result decides whether the
        // display delay below is applied.
        splashAdType == AdType.BANNER -> {
            runWithTimeout(maxLoadTime, activity.lifecycleScope) {
                suspendCoroutine<Boolean> { continuation ->
                    AdManager.getInstance().getMainAdsConfig()
                        .showBannerWithCallback(
                            activity,
                            splash,
                            "splash_screen",
                            object : BannerAdListener {
                                override fun onAdShow() {
                                    ContinuationUtils.resumeSafely(
                                        continuation,
                                        true,
                                    )
                                }

                                override fun onAdLoaded() {
                                    ContinuationUtils.resumeSafely(
                                        continuation,
                                        false,
                                    )
                                }
                            },
                        )
                }
            } ?: isSuccess
        }

        // Maps native types to sizes, e.g. NATIVE_MEDIUM to ZERO_PAGE with white tint and
        // background; any other native-style type gets SMALL.
        splashAdType.isNativeStyle() -> {
            val adFormat = when (splashAdType) {
                AdType.NATIVE_SMALL -> BannerSize.SMALL
                AdType.NATIVE_MEDIUM -> BannerSize.ZERO_PAGE
                AdType.NATIVE_LARGE -> BannerSize.MEDIUM_CLASSIC_AUTO_LAYOUT
                else -> BannerSize.SMALL
            }
            // Only NATIVE_MEDIUM uses white; the other types take the two splash3 colours from
            // resources.
            val defaultTextColor = if (splashAdType == AdType.NATIVE_MEDIUM) {
                Color.WHITE
            } else {
                activity.resources.getColor(
                    R.color.splash3_bg,
                    null,
                )
            }
            val bgColor = if (splashAdType == AdType.NATIVE_MEDIUM) {
                Color.WHITE
            } else {
                activity.resources.getColor(
                    R.color.splash3_text_bg,
                    null,
                )
            }

            val style = BannerConfig.BannerConfigBuilder()
                .withSize(adFormat)
                .withRounded(
                    true,
                )
                .withTintColor(defaultTextColor)
                .withBackgroundColor(bgColor)
                .withVisibility(
                    Visibility.GONE,
                )
                .withStrokeWidth(
                    activity.resources.getColor(
                        R.color.green_3_color,
                        null,
                    ),
                )
                .build()
            // The banner is attached to the container before loadAll starts.
            val adControl = AdManager.getInstance().getNativeAd("native_splash")
            adControl.showBanner(
                splash,
                style,
            )
            // The loadAll callback resumes with true whenever it is called; only a timeout yields
            // false.
            runWithTimeout(maxLoadTime, activity.lifecycleScope) {
                suspendCoroutine<Boolean> { continuation ->
                    adControl.loadAll {
                            ContinuationUtils.resumeSafely(
                                continuation,
                                true,
                            )
                    }
                }
            } ?: isSuccess
        }

        else -> isSuccess
    }

    Log.d(
        "SplashAds",
        "showSplashAdditionalAd: load done $result",
    )
    // The delay applies only on success and defaults to 2000 ms, so with defaults the job lasts at
    // most about 10000 + 2000 = 12000 ms.
    if (result) {
        delay(
            RemoteConfig.getInstance().getLong(
                "splash_additional_ads_delay",
                2000L,
            ),
        )
    }
    Log.d(
        "SplashAds",
        "showSplashAdditionalAd: time finished",
    )
}

/**
 * After the first navigation, finish() makes isFinishing true, so a late second callback does
 * nothing instead of starting another activity.
 */
private fun AppCompatActivity.startIntentDelayed(intent: Intent) {
    if (isDestroyed || isFinishing) {
        return
    }
    // The 100 ms wait runs in lifecycleScope; if the activity is destroyed during it, the
    // coroutine is cancelled and nothing starts.
    if (RemoteConfig.getInstance().getBoolean("splash_delay_next_action")) {
        lifecycleScope.launch {
            delay(100)
            startActivity(intent)
            finish()
        }
        return
    }
    startActivity(intent)
    finish()
}

// Applies the remote reload intervals and reloads the pager natives.
private fun reloadAdIntervals() {

    // Remote values replace the delays set at registration; the 4 h defaults (14,400,000) match
    // the values from initAds.
    val zeroPageNativeTimeReloadInSecond = RemoteConfig.getInstance().getLong("native_zero_page_interval", 4 * 60 * 60 * 1000L)
    AdManager.getInstance().getNativeAd("zero-page").setRefreshDelay(zeroPageNativeTimeReloadInSecond)

    val searchNativeTimeReloadInSecond = RemoteConfig.getInstance().getLong("search_native_interval", 4 * 60 * 60 * 1000L)
    AdManager.getInstance().getNativeAd("search-page").setRefreshDelay(searchNativeTimeReloadInSecond)

    // Loads with an empty callback, so nothing waits on the result.
    AdHelper.createBanner(AdManager.getInstance()).loadAll {}

    // Starts loading the launcher-page banner registered in initAds, again with no completion
    // action.
    AdManager.getInstance().getBanner("launcher-page").loadAll {}
}
