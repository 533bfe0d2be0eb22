/*
 * Connects a shared NativeAdViewModel to a FrameLayout. It picks an id, fetches the view model for
 * that id, registers the callbacks, and passes every LiveData emission to a per-call NativeHelper
 * that drives the view. When the lifecycle reaches DESTROYED, or the watching coroutine ends, the
 * helper is destroyed and the callbacks are cleared. The only state kept across calls is lastId.
 */
package com.qualalin.ads.nativead

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.renvito.NextActionListener
import banner.BannerConfig
import banner.LifecycleBannerListener
import banner.Visibility
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Binder để gắn LiveData vào View logic
 */
class NativeAdViewBinder : LifecycleBannerListener {

    /**
     * Remembers the last non-empty id and is reused when a later config has an empty label. It
     * starts empty, so a first call with an empty label hides the frame.
     */
    private var lastId: String = ""

    override fun showWithCallbacks(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: BannerConfig,
        clickNextAction: NextActionListener?,
        showNextAction: NextActionListener?,
    ) {
        // An empty label falls back to the last id used by this binder.
        val id = if (TextUtils.isEmpty(config.label)) getLastId() else config.label
        if (TextUtils.isEmpty(id)) {
            // An INVISIBLE config with an explicit height keeps the frame's space. For example,
            // height 250 leaves an invisible 250 px box, while height -1 or any other visibility
            // collapses the frame with GONE.
            if (config.visibility == Visibility.INVISIBLE && config.height != -1)
                frameLayout.apply {
                    visibility = View.INVISIBLE
                    layoutParams.height = config.height
                }
            else frameLayout.visibility = View.GONE
            return
        }

        lastId = id!!
        val appContext = frameLayout.context.applicationContext
        // The screen name comes from the frame's tag, or is empty when there is no tag.
        val screen = frameLayout.getTag()?.toString() ?: ""

        // The ViewModel is shared per store owner and id, so screen and config only matter for
        // the first call with that id.
        val adViewModel =
            NativeAdViewModel.getOrCreate(storeOwner, appContext!!, screen, id!!, config)
        // Callbacks are assigned to the shared model, so each call replaces the listeners set by
        // the previous one.
        adViewModel.setCallbacks(clickNextAction, showNextAction)
        // A new helper is created on every call, and the observers below hold it for the life of
        // lifecycleOwner.
        val adHelper = NativeHelper(frameLayout, config, appContext)

        // 1. Quan sát config UI
        adViewModel.config.observe(lifecycleOwner) { bannerConfig -> applyConfig(adHelper, bannerConfig) }

        // 2. Quan sát NativeAd mới
        adViewModel.ad.observe(lifecycleOwner) { ad -> applyNativeAd(adHelper, ad) }

        adViewModel.bitmap.observe(lifecycleOwner) { bitmap -> applyBitmap(adHelper, bitmap) }

        adViewModel.state.observe(lifecycleOwner) { state -> applyState(adHelper, state) }

        // 3. Theo dõi lifecycle
        lifecycleOwner.lifecycleScope.launch {
            // On DESTROYED the helper is torn down and the callbacks are detached, so the view
            // model no longer references listeners from this screen.
            lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
                if (state == Lifecycle.State.DESTROYED) {
                    adHelper.destroy()
                    adViewModel.setCallbacks(null, null)
                }
            }
        }.invokeOnCompletion { e -> handleLoadError(adHelper, adViewModel, e) }
    }

    /**
     * Passes the ad through unchanged, null included.
     */
    private fun applyNativeAd(nativeHelper: NativeHelper, ad: NativeAd?) {
        Log.d("ActivityNativeAdManager", "applyNativeAd: $nativeHelper")
        nativeHelper.bindAd(ad)
    }

    private fun applyBitmap(nativeHelper: NativeHelper, bitmap: Bitmap?) {
        Log.d("ActivityNativeAdManager", "applyNativeAd: $bitmap")
        // Null bitmaps are skipped, so setBlurredImage is only called with a real bitmap.
        if (bitmap != null) nativeHelper.setBlurredImage(bitmap)
    }

    private fun applyState(nativeHelper: NativeHelper, state: NativeAdState) {
        nativeHelper.setLoadingState(state)
    }

    /**
     * The throwable is ignored. Normal completion, cancellation when lifecycleScope ends, and
     * failure all run the same cleanup.
     */
    private fun handleLoadError(
        nativeHelper: NativeHelper,
        nativeAdViewModel: NativeAdViewModel,
        e: Throwable?
    ) {
        nativeHelper.destroy()
        nativeAdViewModel.setCallbacks(null, null)
    }

    private fun applyConfig(nativeHelper: NativeHelper, bannerConfig: BannerConfig?) {
        // The config LiveData starts as null, so that first emission is skipped.
        if (bannerConfig != null) {
            nativeHelper.updateConfig(bannerConfig)
        }
    }

    /**
     * Returns an empty string until a non-empty id has been used.
     */
    private fun getLastId(): String = lastId

    companion object
}
