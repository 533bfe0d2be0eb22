/*
 * Keeps at most one native ad, shared by every NativeHelper view registered under a string key,
 * and loads it through a NativeAdModel that restore must create first. loadNativeAd and
 * attachCallback run the same gate: skip when ads are off or a load is running, reuse a fresh ad,
 * otherwise load on the main-thread scope. Every state change ends in refreshViews, which rebinds
 * each view and sets LOADING, HIDE or SHOW. onStatus removes one view and cancels pending loads;
 * onDestroy tears everything down.
 */
package com.qualalin.ads.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.renvito.AttachCallback
import app.renvito.NextActionListener
import banner.BannerConfig
import banner.BannerListener
import banner.Orientation
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class CachedNativeAdManager : BannerListener {

    private var nativeAd: NativeAd? = null
    private var loading = false
    private var cache: NativeAdModel? = null
    /**
     * Keys are nullable, so onStatus(null) can remove a view stored under a null key.
     */
    private val views = HashMap<String?, NativeHelper>()
    /**
     * Maximum age in milliseconds of a reusable ad; with the default of -1, an ad whose showTime
     * is not in the future is never reused.
     */
    private var maxAgeMillis: Long = -1

    /**
     * Created lazily on Dispatchers.Main, so load results and view updates happen on the main
     * thread.
     */
    private val scope: CoroutineScope by lazy {
        createScope()
    }

    /**
     * LOADING wins over the ad's presence, so views show loading even while an old ad is still
     * held.
     */
    private fun refreshViews() {
        copyViews().forEach { frameAd ->
            with(frameAd) {
                bindAd(getNativeAd())
                setLoadingState(
                    when {
                        isLoading() -> NativeAdState.LOADING
                        getNativeAd() == null -> NativeAdState.HIDE
                        else -> NativeAdState.SHOW
                    }
                )
            }
        }
    }

    /**
     * Returns a snapshot, so callbacks may change the map while views are iterated.
     */
    private fun copyViews(): List<NativeHelper> {
        return views
            .values
            .toList()
    }

    private fun isLoading(): Boolean {
        return loading
    }

    private fun getNativeAd(): NativeAd? {
        return nativeAd
    }

    /**
     * Long.MAX_VALUE when there is no model, which makes the age negative.
     */
    private fun getCacheTime(): Long {
        return cache?.showTime ?: Long.MAX_VALUE
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }

    override fun setScreen(screen: String?) {
        cache?.screen = screen ?: ""
    }

    override fun loadWithOrientation(mediaType: Orientation, callback: NextActionListener?) {
        loadNativeAd(mediaType, CallbackWrapper(callback))
    }

    /**
     * Adapts a NextActionListener to AttachCallback; the fallback flag is ignored and onNextAction
     * fires on every attach.
     */
    internal class CallbackWrapper(private val listener: NextActionListener?) : AttachCallback {
        override fun onAttached(canContinueShowBannerFallback: Boolean) {
            listener?.onNextAction()
        }
    }

    fun loadNativeAd(
        mediaType: Orientation,
        callback: AttachCallback?,
    ) {
        Log.d(
            "CachedNativeAdManager",
            "loadNative: ${isLoading()} ${getCacheTime()} ${copyViews().size}"
        )

        val cache = cache
        // No model (restore not called), ads disabled, or a load already in flight: report at once
        // and redraw without loading.
        if (cache?.isAdsEnabled() != true || isLoading()) {
            // The flag is true only when no view is registered.
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
            return
        }

        // Reuse check, e.g. maxAgeMillis 60000 and showTime 30000 ms ago gives 30000 <= 60000, so
        // the held ad is kept.
        if (getNativeAd() != null && System.currentTimeMillis() - getCacheTime() <= maxAgeMillis) {
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
            return
        }

        Log.d("CachedNativeAdManager", "loadNative: start load")

        loading = true
        refreshViews()

        scope.launch {
            // A null result clears any previous ad, so views switch to HIDE.
            val device = this@CachedNativeAdManager.cache?.loadAd(mediaType)
            nativeAd = device
            loading = false
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
        }
    }

    /**
     * Views are not redrawn here; the next load or showInLayout redraws them.
     */
    fun reloadAds() {
        nativeAd = null
        loading = false
        cache?.resetShowTime()
    }

    override fun onStatus(key: String?) {
        // cancelChildren stops every pending load, not only those for this key, but keeps the
        // scope usable.
        scope.coroutineContext.cancelChildren()
        loading = false

        views[key]?.destroy()
        views.remove(key)
    }

    override fun restore(context: Context, id: String) {
        cache = NativeAdModel(context, "", listOf(id))
    }

    override fun showInLayout(frameLayout: FrameLayout, config: BannerConfig, key: String) {
        var frameAd = views[key]

        // A new frame for an existing key replaces the old helper, which is destroyed first.
        if (frameAd == null || frameAd.frame != frameLayout) {
            frameAd?.destroy()

            frameAd = NativeHelper(frameLayout, config, frameLayout.context)
        }

        views[key] = frameAd

        refreshViews()
    }

    override fun attachCallback(mediaType: Orientation, callback: AttachCallback?) {
        Log.d(
            "CachedNativeAdManager",
            "loadNative: ${isLoading()} ${getCacheTime()} ${copyViews().size}"
        )

        val cache = cache
        if (cache?.isAdsEnabled() != true || isLoading()) {
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
            return
        }

        if (getNativeAd() != null && System.currentTimeMillis() - getCacheTime() <= maxAgeMillis) {
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
            return
        }

        Log.d("CachedNativeAdManager", "loadNative: start load")

        loading = true
        refreshViews()

        scope.launch {
            // The lambda given to the model clears the ad and its show time so the next call loads
            // again.
            val device = this@CachedNativeAdManager.cache?.loadWithCallback {
                Log.d("CachedNativeAdManager", "loadNativeWithCallback: reload ads")
                reloadAds()
            }
            nativeAd = device
            loading = false
            callback?.onAttached(copyViews().isEmpty())
            refreshViews()
        }
    }

    override fun setRefreshDelay(maxAge: Long) {
        this.maxAgeMillis = maxAge
    }

    override fun onDestroy() {
        // Cancels the scope's job itself, so coroutines launched later in this scope are cancelled
        // before they run.
        scope.coroutineContext.cancel()

        nativeAd = null

        copyViews().forEach {
            it.destroy()
        }

        views.clear()
    }

    companion object
}
