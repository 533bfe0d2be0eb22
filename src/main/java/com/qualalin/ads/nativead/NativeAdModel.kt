/*
 * Loads native ads for a screen through a builder-based loader and turns its callbacks into
 * suspend results. loadAd tries the configured ad unit ids one after another and returns the first
 * ad that loads, while loadWithCallback handles only a single id and adds a click lambda. Each
 * request sets showTime to Long.MAX_VALUE until a listener override sets it to 0 or to the current
 * time. Every stage is reported through logEvent under the screen name. clickCallback and
 * showCallback are shared by all loads and fire from the listener overrides.
 */
package com.qualalin.ads.nativead

import android.content.Context
import android.util.Log
import app.analytics3.Analytics
import app.core.AdManager
import app.renvito.NextActionListener
import banner.Orientation
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.dynamite.DynamiteModule
import com.qualalin.ads.common.AdRevenueLogger
import com.qualalin.ads.common.AdsUtil
import com.qualalin.log.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import W4.d_2
import W4.f_2
import W4.g_2
import W4.n_2

/**
 * Ids are tried in list order; placement is passed as the AdChoices placement in every request's
 * native ad options.
 */
class NativeAdModel(
    private val context: Context,
    var screen: String,
    private val ids: List<String>,
    private val placement: Int = 0,
) {

    /**
     * Long.MAX_VALUE while a request is pending, 0 after a failure or resetShowTime, and
     * wall-clock millis once the o() override runs; only this class writes it.
     */
    var showTime: Long = 0
        private set
    var clickCallback: NextActionListener? = null
    var showCallback: NextActionListener? = null

    /**
     * Set after the first warm-up attempt even if it threw, so the module version lookups run at
     * most once per instance.
     */
    private var dynamiteLoaded = false
    /**
     * Checks network connectivity only; nothing else about ad state is considered.
     */
    fun isAdsEnabled(): Boolean {
        return AdsUtil.isNetworkConnected(context)
    }
    suspend fun loadAd(orientation: Orientation): NativeAd? {
        // A single id skips the loop; an empty list falls through to loadAdsSequentially, whose
        // loop runs zero times and returns null.
        return if (ids.size == 1) {
            return loadSingleAd(orientation, ids.first())
        } else {
            loadAdsSequentially(orientation, ids)
        }
    }

    private suspend fun loadAdsSequentially(orientation: Orientation, ids: List<String>): NativeAd? {
        // Each loadSingleAd suspends until a callback resumes it, so ids are requested one at a
        // time: with ids [a, b], b is requested only after a resumed with null.
        for (id in ids) {
            val nativeAd = loadSingleAd(orientation, id)
            if (nativeAd != null) {
                return nativeAd
            }
        }
        return null
    }
    /**
     * Flipped by every loadSingleAd call, so it carries state between requests of this instance.
     */
    private var useTestAd = false
    private suspend fun loadSingleAd(orientation: Orientation, id: String): NativeAd? {
        return suspendCoroutine { cont ->
            showTime = Long.MAX_VALUE
            // In test mode every other request goes to the test ad unit
            val adId = if (Analytics.getInstance().isActive() && useTestAd) {
                useTestAd = false
                "ca-app-pub-3940256099942544/1044960115"
            } else {
                useTestAd = true
                id
            }
            // The options carry the placement plus a media aspect ratio derived from the
            // orientation; the log line prints that same size code.
            val adLoader = f_2.a_2(context, adId)
                .d(NativeAdOptions.Builder().setAdChoicesPlacement(placement).setMediaAspectRatio(NativeAdUtilsKt.toSizeCode(orientation)).build()
                    .also {
                        Log.i("NativeAdModel", "load: ${NativeAdUtilsKt.toSizeCode(orientation)}")
                    }
                )
                .b(object : NativeAd.OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        logEvent("ad_load_success")
                        val adapterName = AdRevenueLogger.getAdapterNameFromNativeAd(nativeAd)
                        val responseInfo = nativeAd.responseInfo
                        // Revenue is logged with the requested id rather than adId, so a fixed-id
                        // load still reports under the configured unit; the micros value is passed
                        // as a plain double.
                        nativeAd.setOnPaidEventListener { revenue ->
                            AdRevenueLogger.noOpAdCallback(revenue, responseInfo)
                            AdRevenueLogger.logPaidAdEvent(
                                context,
                                revenue.valueMicros.toDouble(),
                                revenue.precisionType,
                                id,
                                adapterName,
                                "native",
                                screen,
                            )
                        }
                        // Resumes the suspended caller with the ad; until this or the k override
                        // runs, the caller stays suspended.
                        cont.resume(nativeAd)
                    }
                })
                .c(object : d_2() {
                    override fun k(error: n_2) {
                        super.k(error)
                        // Clears the pending MAX_VALUE marker before resuming with null, which
                        // lets the sequential loop move on to the next id.
                        showTime = 0
                        logEvent("ad_load_failed")
                        cont.resume(null)
                        Log.d("NativeAdModel", "onAdFailedToLoad: ${error.c()}")
                    }

                    override fun o() {
                        super.o()
                        showTime = System.currentTimeMillis()
                        logEvent("ad_show")
                        showCallback?.onNextAction()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        clickCallback?.onNextAction()
                        // Runs after clickCallback and asks the resume ads manager to skip its
                        // next resume ad.
                        AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
                    }

                    override fun p() {
                        super.p()
                    }
                })
                .a()
            // Start ad request
            logEvent("ad_start_load")
            // The request is sent only after the loader is built and ad_start_load is logged, so
            // that event precedes any callback event.
            adLoader.a(g_2.a_2().g())
        }
    }

    /**
     * Unlike loadAd, sets no media aspect ratio, skips the test-id alternation, and also invokes
     * onClick on each click.
     */
    suspend fun loadWithCallback(onClick: () -> Unit): NativeAd? {
        // Warm up the ads dynamite module once before the first load
        if (!dynamiteLoaded) {
            // The version lookups run on the IO dispatcher; any exception is only logged, and
            // loading continues.
            withContext(Dispatchers.IO) {
                try {
                    DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite")
                    DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite")
                }catch ( e: Exception){
                    Log.w("NativeAdModel", "loadWithCallback: ", e)
                }
            }
            dynamiteLoaded = true
        }
        return suspendCoroutine { cont ->
            showTime = Long.MAX_VALUE
            // Lists with zero or several ids are not loaded: showTime becomes 0 and the call
            // returns null at once.
            if (ids.size == 1) {
                val id = ids.first()
                val adLoader = f_2.a_2(context, id)
                    .d(NativeAdOptions.Builder().setAdChoicesPlacement(placement).build())
                    .b(object : NativeAd.OnNativeAdLoadedListener {
                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            logEvent("ad_load_success")
                            val adapterName = AdRevenueLogger.getAdapterNameFromNativeAd(nativeAd)
                            val responseInfo = nativeAd.responseInfo
                            nativeAd.setOnPaidEventListener { revenue ->
                                AdRevenueLogger.noOpAdCallback(revenue, responseInfo)
                                AdRevenueLogger.logPaidAdEvent(
                                    context,
                                    revenue.valueMicros.toDouble(),
                                    revenue.precisionType,
                                    id,
                                    adapterName,
                                    "native",
                                    screen,
                                )
                            }
                            cont.resume(nativeAd)
                        }
                    })
                    .c(object : d_2() {
                        override fun k(error: n_2) {
                            super.k(error)
                            showTime = 0
                            logEvent("ad_load_failed")
                            cont.resume(null)
                            Log.d("NativeAdModel", "onAdFailedToLoad: ${error.c()}")
                        }

                        override fun o() {
                            super.o()
                            showTime = System.currentTimeMillis()
                            logEvent("ad_show")
                            showCallback?.onNextAction()
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            clickCallback?.onNextAction()
                            // onClick runs after clickCallback and before the resume ad skip.
                            onClick()
                            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
                        }
                    })
                    .a()
                // Start ad request
                logEvent("ad_start_load")
                adLoader.a(g_2.a_2().g())
            } else {
                showTime = 0
                cont.resume(null)
            }
        }
    }

    /**
     * The reported ad unit id is the first configured id (empty when ids is empty), whichever id
     * was actually requested; revenue and currency default to 0.0 and an empty currency.
     */
    internal fun logEvent(event: String, revenue: Double = 0.0, currency: String = "") {
        EventFactory.createAdsEvent()
            .setAdEvent(event)
            .setAdPlace(screen)
            .setAdRevenue(revenue)
            .setCurrency(currency)
            .setAdType("native")
            .setAdUnitId(ids.firstOrNull() ?: "")
            .send(context)
    }

    /**
     * Returns showTime to 0, the same value a failed load leaves.
     */
    fun resetShowTime() {
        showTime = 0
    }

    companion object

}
