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
import banner.BannerAd
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherApplication
import com.android.launcher3.LoadingLauncherActivity
import com.android.launcher3.O2_2
import com.android.launcher3.R
import com.android.launcher3.dragndrop.AddItemActivity
import com.android.launcher3.feature.clock.LoadingClockActivity
import com.android.launcher3.feature.gallery.LoadingGalleryActivity
import com.android.launcher3.feature.weather.LoadingWeatherActivity
import com.android.launcher3.remove.UninstallFeedbackActivity
import com.android.launcher3.shortcuts.LoadingShortcutActivity
import com.android.launcher3.t_2
import com.android.launcher3.theme.LoadingThemePackActivity
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.ads.common.runWithTimeout
import com.qualalin.ads.cross.CrossPromotion
import com.qualalin.ads.nativead.DefaultNativeAd
import com.qualalin.ads.nativead.NativeAdProvider
import com.qualalin.ads.nativead.NativeFullScreenAd
import com.qualalin.clock.strong_alert.StrongAlertActivity
import com.qualalin.common.activity.AppearanceActivity
import com.qualalin.common.activity.PhotoViewerActivity
import com.qualalin.onboarding.language.LauncherLanguageActivity
import com.qualalin.photos.details.PhotoDetailsActivity
import com.qualalin.photos.list.GalleryActivity
import com.qualalin.settings.settingios.SettingLauncherActivity
import com.qualalin.themes.icon_studio.activity.EditIconActivity
import com.qualalin.themes.icon_studio.activity.EditPreviewActivity
import com.qualalin.themes.icon_studio.activity.IconPackActivity
import com.qualalin.themes.icon_studio.activity.IconPreviewActivity
import com.yalantis.ucrop.UCropActivity
import coroutine.ContinuationUtils
import extras.ExtraAdsConfig
import inter.InterstitialAdLoader
import inter.SplashInterstitialAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import languages.LanguageList
import banner.BannerListener
import loader.CompletionListener
import loader.MultiAdLoader
import app.core.AdManager
import manager.ConfigReadyListener
import app.core.RemoteConfig
import natives.NativeLayoutType
import natives.NativeOrientation
import natives.NativeStyle
import natives.NativeVisibility
import openads.ResumeAd
import openads.SplashOpenAd
import pager.getPagerNative
import revenue.RevenueTracker
import reward.RewardedAd
import store.StoreAdsConfig
import tools.ToolsAdsConfig
import tracker.ActivityTracker

// Removes the splash banner and destroys the splash native ad.
fun Activity.releaseSplashAds() {
    val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)
    if (viewSplashAds != null) {
        AdManager.getInstance().getBannerManager().remove(viewSplashAds)
        // The splash native is destroyed only when this activity has the splash container,
        // together with removing the banner.
        AdManager.getInstance().getNative("native_splash").destroy()
    }
}

fun t_2.setupLauncher() {
    val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)
    // The splash ad starts before the remote config is ready, so it loads while the config and the
    // ads check are still pending. Navigation later waits for this job.
    val splashAddJob = lifecycleScope.launch {
        showSplashAdditionalAd(
            activity = this@setupLauncher,
            splash = viewSplashAds,
        )
    }
    RemoteConfig.getInstance().addReadyListener(object : ConfigReadyListener {
        override fun onReady() {
            val activity = this@setupLauncher
            var application: LauncherApplication? = null
            val context = applicationContext
            if (context is LauncherApplication) {
                application = context
            }
            // Both m() and n() run only when the application context is a LauncherApplication. For
            // any other context they are skipped without error.
            application?.m()
            AdManager.getInstance().getAdsChecker().check(activity, object : AdsCheckCallback {
                override fun onResult(isAllowed: Boolean) {
                    lifecycleScope.launch {
                        // Navigation waits here until the splash banner or native has been shown,
                        // has failed or has timed out. Without this wait, the next screen could
                        // open while the splash ad is still loading.
                        splashAddJob.join()
                        if (isAllowed) {
                            // An interstitial that is already on screen is dismissed rather than
                            // shown again, and the flow moves straight on through j1.
                            if (AdManager.getInstance().getSplashInterstitial().isAdShowing()) {
                                AdManager.getInstance().getSplashInterstitial().dismiss()
                                activity.j1()
                            } else if (AdManager.getInstance().getInterstitial().isAdShowing()) {
                                AdManager.getInstance().getInterstitial().dismiss()
                                activity.j1()
                            } else {
                                activity.g1 { isShown ->
                                    if (isShown) {
                                        activity.i1()
                                    } else {
                                        activity.j1()
                                    }
                                }
                            }
                        } else {
                            activity.j1()
                        }
                    }
                }
            })
        }
    })

    var application: LauncherApplication? = null
    val context = applicationContext
    if (context is LauncherApplication) {
        application = context
    }
    // This runs at setup and does not wait for the remote config. The m() call runs only inside
    // onReady.
    application?.n()
}
fun LoadingLauncherActivity.setupLoadingActivity() {
    setContentView(R.layout.activity_loading)
    loadSplashDecision()

    var application: LauncherApplication? = null
    val context = applicationContext
    if (context is LauncherApplication) {
        application = context
    }
    application?.n()
}

fun initAds(applicationContext: Context) {
    val adManager = AdManager.getInstance()
    // The splash interstitial is registered first. loadAndShowSplash may later swap its unit id to
    // the regular interstitial id.
    adManager.setSplashInterstitial(SplashInterstitialAd(AdUnitIds.isDebug()).apply {
        setAdUnitId(
            applicationContext,
            AdUnitIds.getSplashInterId()
        )
        // In debug builds every interstitial shares the same config key, so all of them resolve to
        // the same floor setting.
        setIdConfigKey(
            if (AdUnitIds.isDebug()) "debug_inter_key_3_floor" else "splash_inter_id"
        )
    })

    adManager.addSplashInterstitial("scan_optimize_game", SplashInterstitialAd(AdUnitIds.isDebug()).apply {
        setAdUnitId(
            applicationContext,
            AdUnitIds.getScanOptimizeInterId()
        )
        setIdConfigKey(
            if (AdUnitIds.isDebug()) {
                "debug_inter_key_3_floor"
            }
            else {
                "scan_optimize_game_inter_id"
            }
        )
    })
    adManager.setInterstitial(
        InterstitialAdLoader(AdUnitIds.isDebug()).apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getInterId()
            )
            setIdConfigKey(
                if (AdUnitIds.isDebug()) "debug_inter_key_3_floor" else "inter_id"
            )

        }
    )
    adManager.setStartPageInterstitial(
        InterstitialAdLoader(AdUnitIds.isDebug(), false).apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getStartPageInterId()
            )
            setIdConfigKey(
                if (AdUnitIds.isDebug()) "debug_inter_key_3_floor" else "start_page_inter_id"
            )
            setPlacement("start_page")
        }
    )
    adManager.addInterstitial(
        "inter_remove_launcher",
        InterstitialAdLoader(AdUnitIds.isDebug(), false).apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getRemoveLauncherInterId()
            )
            setIdConfigKey(
                if (AdUnitIds.isDebug()) "debug_inter_key_3_floor" else "remove_launcher_inter_id"
            )
            setPlacement("remove_launcher")
        }
    )
    adManager.setRewarded(
        RewardedAd().apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getIconPackRewardId()
            )
        }
    )
    adManager.setNativeProvider(
        NativeAdProvider()
    )
    adManager.addNative(
        "start-page",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeStartPageId(),
                "start_page"
            )
        }
    )
    adManager.addNative(
        "start-page-second",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeStartPageId(),
                "start_page"
            )
        }
    )
    adManager.addNative(
        "start-language",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeStartLanguageId(),
                "start_language"
            )
        }
    )
    adManager.addNative(
        "start-language-second",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeStartLanguageId(),
                "start_language"
            )
        }
    )
    adManager.addNativeFullScreen(
        "start-page",
        NativeFullScreenAd(
            applicationContext,
            "start_page",
            AdUnitIds.getNativeStartLanguageId(),
            adType = NativeOrientation.LANDSCAPE
        )
    )
    adManager.addNativeFullScreen(
        "launcher-page",
        NativeFullScreenAd(
            applicationContext,
            "launcher_page",
            AdUnitIds.getLauncherPageNativeId(),
            priority = 1,
            adType = NativeOrientation.LANDSCAPE
        )
    )

    adManager.addNative(
        "remove-launcher-feedback",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherId(),
                "remove_feedback"
            )
        }
    )
    adManager.addNative(
        "remove-launcher-feedback-next",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherId(),
                "remove_feedback"
            )
        }
    )
    adManager.addNative(
        "remove-launcher-final",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeRemoveLauncherId(),
                "remove_final"
            )
        }
    )
    adManager.addNative(
        "native_splash",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeSplashId(),
                "splash_screen"
            )
        }
    )
    adManager.addNative(
        "native-app-library",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeAppLibraryId(),
                "app-library"
            )
        }
    )

    adManager.addNative(
        "smart-suggestion",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeStartPageId(),
                "smart_suggestion"
            )
        }
    )

    adManager.addNative(
        "prepare",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativePrepareId(),
                "prepare_page"
            )
        }
    )

    adManager.addNative(
        "zero-page",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeZeroPageId(),
                "zero_page"
            )
        }
    )
    adManager.addNative(
        "search-page",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                4 * 60 * 60 * 1000L,
                AdUnitIds.getNativeSearchPageId(),
                "search_page"
            )
        }
    )

    adManager.addNative(
        "install_app",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeInstallAppId(),
                "install_app"
            )
        }
    )

    adManager.addNative(
        "open_app_ready",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                -1,
                AdUnitIds.getNativeInstallAppId(),
                "install_app"
            )
        }
    )
    adManager.addNative(
        "wallpaper_list",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_packs"
            )
        }
    )
    adManager.addNative(
        "wallpaper_collection",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_collection"
            )
        }
    )
    adManager.addNative(
        "my_wallpaper",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_wallpaper"
            )
        }
    )
    adManager.addNative(
        "theme_preview",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "theme_preview"
            )
        }
    )
    adManager.addNative(
        "my_favorite",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_favorite"
            )
        }
    )
    adManager.addNative(
        "my_theme",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "my_theme"
            )
        }
    )
    adManager.addNative(
        "theme_featured_cache_key",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "theme_featured"
            )
        }
    )
    adManager.addNative(
        "icon_featured_cache_key",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "icon_featured"
            )
        }
    )
    adManager.addNative(
        "wallpaper_featured_cache_key",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "wallpaper_featured"
            )
        }
    )
    adManager.addNative(
        "search_theme_app_cache_key",
        DefaultNativeAd().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdUnitIds.getNativeThemeStoreId(),
                "search_page_theme_app"
            )
        }
    )

    adManager.setBanner(BannerAd().apply {
        setAdUnitId(
            applicationContext,
            AdUnitIds.getBannerId()
        )
    })
    adManager.setSecondBanner(BannerAd().apply {
        setAdUnitId(
            applicationContext,
            AdUnitIds.getSecondBannerId()
        )
    })

    adManager.setResumeAd(ResumeAd().apply {
        setAdUnitId(
            applicationContext,
            AdUnitIds.getResumeId()
        )
        // Activities on which the resume ad is not shown
        val s = setOf<String>(
            LoadingLauncherActivity::class.java.name,
            Launcher::class.java.name,
            AdActivity::class.java.name,
            UCropActivity::class.java.name,
            AddItemActivity::class.java.name,
            IconPackActivity::class.java.name,
            EditIconActivity::class.java.name,
            IconPreviewActivity::class.java.name,
            EditPreviewActivity::class.java.name,
            LoadingGalleryActivity::class.java.name,
            GalleryActivity::class.java.name,
            PhotoDetailsActivity::class.java.name,
            LoadingClockActivity::class.java.name,
            StrongAlertActivity::class.java.name,
            PhotoViewerActivity::class.java.name,
            AppearanceActivity::class.java.name,
            PurchaseActivity::class.java.name,
            StartWallpaperActivity::class.java.name,
            LoadingThemePackActivity::class.java.name,
            LauncherOnboardingActivity::class.java.name,
            LauncherLanguageActivity::class.java.name,
            UninstallFeedbackActivity::class.java.name,
            LoadingShortcutActivity::class.java.name,
            LoadingWeatherActivity::class.java.name
        )
        setExcludedActivities(s)
    })
    adManager.setAppOpenAd(
        SplashOpenAd().apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getOpenLauncherId()
            )
            setDebug(AdUnitIds.isDebug())
            setOpenIdConfigKey(
                if (AdUnitIds.isDebug()) "debug_open_key_3_floor" else "open_launcher_id"
            )
        }
    )
    adManager.setActivityTracker(ActivityTracker(applicationContext))
    adManager.setCrossPromotion(
        CrossPromotion()
    )
    adManager.setRevenueTracker(
        RevenueTracker()
    )
    ExtraAdsConfig.setAdUnitId(AdUnitIds.getExtraAdsId())
    StoreAdsConfig.setAdUnitId(AdUnitIds.getStoreAdsId())
    ToolsAdsConfig.setAdUnitId(AdUnitIds.getToolsAdsId())
    adManager.setExtraBanner(
        BannerAd().apply {
            setAdUnitId(
                applicationContext,
                AdUnitIds.getExtraBannerId()
            )
        }
    )
}

/**
 * The language screen gets the onboarding intent to open next. NEW_TASK with CLEAR_TASK drops the
 * loading activity from the back stack.
 */
private fun buildLanguageIntent(activity: AppCompatActivity): Intent {
    return Intent(
        activity,
        LauncherLanguageActivity::class.java
    ).apply {
        putExtra(
            "language_list_extra",
            LanguageList.getLanguages()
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

private fun createLanguageIntent(activity: AppCompatActivity): Intent {
    return buildLanguageIntent(
        activity = activity
    )
}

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
    // The config wait and the consent and ads check run at the same time. The splash decision
    // needs both results.
    lifecycleScope.launch {
        val initJob = launch {
            suspendCoroutine<Unit> { continuation ->
                RemoteConfig.getInstance().addReadyListener(object : ConfigReadyListener {
                    override fun onReady() {
                        var application: LauncherApplication? = null
                        val context = applicationContext
                        if (context is LauncherApplication) {
                            application = context
                        }
                        application?.m()
                        reloadAdIntervals()
                        ContinuationUtils.resumeSafely(continuation, Unit)
                    }
                })
            }
        }
        val consentManager = AdManager.getInstance().getConsentManager()
        val consentJob = async {
            var canRequestAds = true
            // The consent form is gathered only when ads cannot already be requested. After the
            // form completes, canRequestAds() is read again, so a refusal still gives false.
            if (!consentManager.canRequestAds()) {
                canRequestAds = suspendCoroutine<Boolean> { continuation ->
                    consentManager.gatherConsent(this@loadSplashDecision, object : CompletionListener {
                        override fun onComplete() {
                            ContinuationUtils.resumeSafely(continuation, consentManager.canRequestAds())
                        }
                    })
                }
            }
            // When consent does not allow ads, the ads checker is never called and the splash ads
            // are skipped.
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
        // The config is joined even if consent finished first. This way reloadAdIntervals has run
        // and the RemoteConfig values read by loadAndShowSplash are in place.
        initJob.join()
        val readyToShowSplash = consentJob.await()
        val viewSplashAds = findViewById<FrameLayout?>(R.id.bannerSplash_store)

        if (readyToShowSplash) {
            loadAndShowSplash(this@loadSplashDecision, this@loadSplashDecision, viewSplashAds)
            return@launch
        }
        // When splash ads are not allowed, this path goes straight to the next screen with no ad.
        goToStartOrSettings()
    }
}

private fun AppCompatActivity.shouldShowStartPage(): Boolean {
    
    // A missing FIRST_TIME_SHOW_KEY reads as true, so a fresh install counts as first time.
    // FORCE_SHOW_START_PAGE forces the start page even after that.
    return O2_2.U(
        this
    ).getBoolean(
        "FIRST_TIME_SHOW_KEY",
        true
    ) || intent.getBooleanExtra(
        "FORCE_SHOW_START_PAGE",
        false
    )
}

private fun loadAndShowSplash(
    activity: AppCompatActivity,
    nextActivity: AppCompatActivity,
    viewSplashAds: FrameLayout?,
) {
    if (activity.isDestroyed) {
        return
    }
    // show_inter_splash defaults to true. In every branch below it is checked before
    // show_open_splash, so the interstitial wins when both are on.
    val showInterSplash = RemoteConfig.getInstance().getBoolean("show_inter_splash", true)
    val showOpenSplash = RemoteConfig.getInstance().getBoolean("show_open_splash")
    Log.d("SplashAds", "loadAndShowAds: $showInterSplash $showOpenSplash")
    // This defaults to true, so on a first run the full-screen splash ad is skipped unless the
    // config turns it off.
    val disableAdsSplashFirstTime = RemoteConfig.getInstance().getBoolean(
        "disable_ads_open_first_time",
        true,
    )
    Log.d("SplashAds", "disableAdsOpenFirstTime: $disableAdsSplashFirstTime")
    val splashJob = activity.lifecycleScope.launch {
        showSplashAdditionalAd(
            activity = nextActivity,
            splash = viewSplashAds,
        )
    }
    // Returning users get one full-screen ad, loaded and shown in one step, and then go to
    // settings. First-run users take the preload path below.
    if (!activity.shouldShowStartPage()) {
        activity.lifecycleScope.launch {
            splashJob.join()
            if (AdManager.getInstance().getSplashInterstitial().isAdShowing()) {
                AdManager.getInstance().getSplashInterstitial().dismiss()
                activity.startIntentDelayed(buildSettingsIntent(activity))
            } else if (AdManager.getInstance().getInterstitial().isAdShowing()) {
                AdManager.getInstance().getInterstitial().dismiss()
                activity.startIntentDelayed(buildSettingsIntent(activity))
            } else {
                // This replaces the splash interstitial's unit id with the regular interstitial
                // id. The change stays on the shared AdManager instance for later callers.
                AdManager.getInstance().getSplashInterstitial().setAdUnitId(
                    activity.applicationContext,
                    AdUnitIds.getInterId(),
                )
                when {
                    showInterSplash -> {
                        AdManager.getInstance().getInterstitial().setPlacement("splash")
                        AdManager.getInstance().getInterstitial().loadAndShow(activity) {
                            activity.startIntentDelayed(
                                buildSettingsIntent(activity),
                            )
                        }
                    }

                    showOpenSplash -> {
                        AdManager.getInstance().getAppOpen().setPlacement("splash")
                        AdManager.getInstance().getAppOpen().loadAndShow(activity) {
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
    // The timeout is at least 5000 ms. A config of 3000 becomes 5000, and the default is 15000.
    val nativeMaxLoadTime = RemoteConfig.getInstance()
        .getLong("max_load_native_splash_time", 15000).coerceAtLeast(5000)
    val list = mutableListOf<Any?>()
    // The full-screen ad is only queued here, together with the start-page natives. onSplashLoaded
    // later calls show() on the already loaded object.
    if (!disableAdsSplashFirstTime) {
        if (showInterSplash) {
            AdManager.getInstance().getInterstitial().setPlacement("splash_start")
            list.add(AdManager.getInstance().getInterstitial())
        } else if (showOpenSplash) {
            AdManager.getInstance().getAppOpen().setPlacement("splash_start")
            list.add(AdManager.getInstance().getAppOpen())
        }
    }
    // The full-screen start-page native takes priority. The language natives are queued only when
    // the new start page is disabled and neither the config nor AdUnitIds hides them.
    if (!RemoteConfig.getInstance().getBoolean("disable_new_start_page")) {
        list.add(AdManager.getInstance().getNativeFullScreen("start-page"))
    } else if (!RemoteConfig.getInstance().getBoolean("disable_start_language_native") && !RemoteConfig.getInstance()
            .getBoolean("language_collapsible_banner") && !AdUnitIds.isLanguageNativeHidden()
    ) {
        list.add(AdManager.getInstance().getNative("start-language"))
        // The second language native is preloaded only when the config asks for it to replace the
        // first on click.
        if (RemoteConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
            list.add(AdManager.getInstance().getNative("start-language-second"))
        }
    }
    // Every queued ad loads under one shared time limit of nativeMaxLoadTime. The list can be
    // empty, for example when both the ads and the natives are disabled.
    MultiAdLoader(list, nativeMaxLoadTime).load {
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
 * The order matches loadAndShowSplash: the first-time disable comes first, then the interstitial,
 * then app open. Every outcome ends at the language screen.
 */
private fun AppCompatActivity.onSplashLoaded(
    splashJob: Job,
    disableAdsSplashFirstTime: Boolean,
    nextActivity: AppCompatActivity,
    showInterSplash: Boolean,
    showOpenSplash: Boolean,
) {
    // The loader callback can arrive after the activity is gone. In that case nothing starts.
    if (isDestroyed) {
        return
    }
    lifecycleScope.launch {
        // The full-screen ad waits until the splash banner or native period has ended.
        splashJob.join()
        when {
            disableAdsSplashFirstTime -> {
                startIntentDelayed(createLanguageIntent(nextActivity))
            }

            showInterSplash -> {
                AdManager.getInstance().getInterstitial().setPlacement("splash_start")
                AdManager.getInstance().getInterstitial().show(this@onSplashLoaded) {
                    startIntentDelayed(createLanguageIntent(nextActivity))
                }
            }

            showOpenSplash -> {
                AdManager.getInstance().getAppOpen().setPlacement("splash_start")
                AdManager.getInstance().getAppOpen().show(this@onSplashLoaded) {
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
 * This route uses startActivity directly, not startIntentDelayed. The settings intent here has no
 * NEW_TASK or CLEAR_TASK flags.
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
    // With no container this returns at once, so callers that join the job are not delayed.
    splash ?: return
    val remoteConfig = RemoteConfig.getInstance()
    val splashAdType = getSplashAdType(
        remoteConfig,
    )
    val isSuccess = false
    splash.tag = "splash_screen"

    val maxLoadTime = RemoteConfig.getInstance()
        .getLong(
            "splash_additional_ads_max_load_time",
            10000L,
        )
    Log.d(
        "SplashAds",
        "showSplashAdditionalAd: start load $maxLoadTime $splashAdType",
    )
    // runWithTimeout yields null when the time runs out, and that counts as not shown (false).
    // With the 10000 ms default, the function takes at most 10000 ms plus the delay below.
    val result = when {
        splashAdType == SplashAdType.BANNER -> {
            runWithTimeout(maxLoadTime, activity.lifecycleScope) {
                suspendCoroutine<Boolean> { continuation ->
                    AdManager.getInstance().getBannerManager()
                        .loadAndShow(
                            activity,
                            splash,
                            "splash_screen",
                            object : BannerListener {
                                override fun onAdShow() {
                                    ContinuationUtils.resumeSafely(
                                        continuation,
                                        true,
                                    )
                                }

                                override fun onAdFailed() {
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

        // NATIVE_MEDIUM uses white for both colors. The other sizes take their colors from
        // resources.
        splashAdType.isNative() -> {
            val adFormat = when (splashAdType) {
                SplashAdType.NATIVE_SMALL -> NativeLayoutType.SMALL
                SplashAdType.NATIVE_MEDIUM -> NativeLayoutType.ZERO_PAGE
                SplashAdType.NATIVE_LARGE -> NativeLayoutType.MEDIUM_CLASSIC_AUTO_LAYOUT
                else -> NativeLayoutType.SMALL
            }
            val defaultTextColor = if (splashAdType == SplashAdType.NATIVE_MEDIUM) {
                Color.WHITE
            } else {
                activity.resources.getColor(
                    R.color.splash3_bg,
                    null,
                )
            }
            val bgColor = if (splashAdType == SplashAdType.NATIVE_MEDIUM) {
                Color.WHITE
            } else {
                activity.resources.getColor(
                    R.color.splash3_text_bg,
                    null,
                )
            }

            val style = NativeStyle.Builder()
                .setShowMedia(true)
                .setLayoutType(adFormat)
                .setRoundedCorners(
                    true,
                )
                .setPrimaryColor(defaultTextColor)
                .setSecondaryColor(bgColor)
                .setIconVisibility(
                    NativeVisibility.GONE,
                )
                .setButtonColor(
                    activity.resources.getColor(
                        R.color.green_3_color,
                        null,
                    ),
                )
                .build()
            val adControl = AdManager.getInstance().getNative("native_splash")
            // The native is attached to the container first. The listener below only waits for its
            // load to complete.
            adControl.show(
                splash,
                style,
            )
            runWithTimeout(maxLoadTime, activity.lifecycleScope) {
                suspendCoroutine<Boolean> { continuation ->
                    adControl.addLoadedListener(object : CompletionListener {
                        override fun onComplete() {
                            ContinuationUtils.resumeSafely(
                                continuation,
                                true,
                            )
                        }
                    })
                }
            } ?: isSuccess
        }

        else -> isSuccess
    }

    Log.d(
        "SplashAds",
        "showSplashAdditionalAd: load done $result",
    )
    // The post-show delay applies only when the ad actually appeared. With the defaults, the worst
    // case is 10000 + 2000 ms.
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

private fun AppCompatActivity.startIntentDelayed(intent: Intent) {
    // A finishing or destroyed activity starts nothing. This guards against a second navigation
    // when several callbacks reach this point.
    if (isDestroyed || isFinishing) {
        return
    }
    // With splash_delay_next_action set, the next screen starts 100 ms later inside
    // lifecycleScope. It is dropped if the activity is destroyed first.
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

    // The default is 14,400,000, the same value given to the zero-page native in initAds.
    val zeroPageNativeTimeReloadInSecond = RemoteConfig.getInstance().getLong("native_zero_page_interval", 4 * 60 * 60 * 1000L)
    AdManager.getInstance().getNative("zero-page").setReloadInterval(zeroPageNativeTimeReloadInSecond)

    // This default also matches the value given to the search-page native in initAds.
    val searchNativeTimeReloadInSecond = RemoteConfig.getInstance().getLong("search_native_interval", 4 * 60 * 60 * 1000L)
    AdManager.getInstance().getNative("search-page").setReloadInterval(searchNativeTimeReloadInSecond)

    // The pager natives and the launcher-page full-screen native reload only after the config is
    // ready, so they use the current config.
    getPagerNative(AdManager.getInstance()).reload()

    AdManager.getInstance().getNativeFullScreen("launcher-page").reload()
}
