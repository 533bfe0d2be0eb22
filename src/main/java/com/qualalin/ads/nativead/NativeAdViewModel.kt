/*
 * Loads one native ad when created and exposes the ad, a bitmap, a load state and a config as
 * read-only LiveData. getOrCreate asks ViewModelProvider for an instance keyed by the ad id,
 * building a new NativeAdModel for the factory. Init launches the load, setting LOADING and then
 * SHOW or HIDE. onCleared destroys the loaded ad and clears the ad and bitmap values.
 */
package com.qualalin.ads.nativead

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.renvito.NextActionListener
import banner.BannerConfig
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.launch

/**
 * ViewModel giữ NativeAdModel, quản lý Ad & Bitmap bằng LiveData
 */
class NativeAdViewModel(
    private val appContext: Context,
    private val nativeAdModel: NativeAdModel,
    config: BannerConfig,
) : ViewModel() {

    private val adLiveData = MutableLiveData<NativeAd?>()
    private val bitmapLiveData = MutableLiveData<Bitmap?>()
    private val stateLiveData = MutableLiveData<NativeAdState>()
    /**
     * Starts as null, and nothing in this class sets it later.
     */
    private val configLiveData = MutableLiveData<BannerConfig?>(null)

    val ad: LiveData<NativeAd?> get() = adLiveData
    val bitmap: LiveData<Bitmap?> get() = bitmapLiveData
    val config: LiveData<BannerConfig?> get() = configLiveData
    val state: LiveData<NativeAdState> get() = stateLiveData

    init {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. That scope
        // runs on the main dispatcher, so assigning value here is allowed.
        viewModelScope.launch {
            stateLiveData.value = NativeAdState.LOADING
            // The constructor config only decides the orientation passed to loadAd and isn't kept
            // afterwards.
            adLiveData.value = nativeAdModel.loadAd(NativeAdUtilsKt.toOrientation(config))
            // A null result from loadAd means no ad, so the state becomes HIDE.
            if (adLiveData.value == null)
                stateLiveData.value = NativeAdState.HIDE
            else
                stateLiveData.value = NativeAdState.SHOW
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the ad before dropping the reference.
        adLiveData.value?.destroy()
        adLiveData.value = null
        bitmapLiveData.value = null
    }

    /**
     * Passing nulls detaches both listeners from the model.
     */
    fun setCallbacks(clickNextAction: NextActionListener?, showNextAction: NextActionListener?) {
        nativeAdModel.clickCallback = clickNextAction
        nativeAdModel.showCallback = showNextAction
    }

    companion object {
        fun getOrCreate(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            id: String,
            config: BannerConfig,
        ): NativeAdViewModel {
            // The factory and its NativeAdModel are built on every call but used only when no
            // instance exists yet for this key. Otherwise they are discarded.
            val factory = ViewModelFactory(
                appContext,
                NativeAdModel(appContext, screen, listOf(id)),
                config
            )
            // get() is keyed by the ad id, so each store owner holds at most one instance per id.
            return ViewModelProvider(activity, factory)
                .get("${NativeAdViewModel::class.java.name}:$id", NativeAdViewModel::class.java)
        }
    }

    class ViewModelFactory(
        private val appContext: Context,
        private val nativeAdModel: NativeAdModel,
        private val config: BannerConfig,
    ) : ViewModelProvider.Factory {
        /**
         * Always builds a NativeAdViewModel whatever modelClass is asked for, and the cast relies
         * on callers requesting that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NativeAdViewModel(appContext, nativeAdModel, config) as T
        }
    }
}
