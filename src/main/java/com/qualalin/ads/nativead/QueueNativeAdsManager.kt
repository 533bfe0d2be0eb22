/*
 * Keeps a first-in, first-out queue of preloaded native ads and binds them to host frames through
 * one NativeHelper per frame. Callers register a frame with renderEmpty or hideWithConfig, and
 * loadFirstNative shows the head of the queue there. detach moves a frame on to the next ad and
 * refills the queue, and the loader's show callback also triggers a refill. Loads run on
 * Dispatchers.Default, but queue and flag updates are posted to Main, and one loadJob plus the
 * loading flag allow only one load at a time. setFallback takes over the queue and any pending
 * load of another manager.
 */
package com.qualalin.ads.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.core.RemoteConfig
import app.renvito.NextActionListener
import banner.BannerConfig
import banner.BannerController
import banner.Orientation
import com.google.android.gms.ads.nativead.NativeAd
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QueueNativeAdsManager(
    appContext: Context,
    screen: String,
    id: String,
    placement: Int = 0,
    private val mediaType: Orientation = Orientation.ALL
) : BannerController  {
    companion object {
        private const val TAG = "QueueNativeAdsManager"
    }

    /**
     * Target queue length, read from remote config in destroy() and never below 1.
     */
    private var maxQueueSize = 3
    private var loadCount = 1
    /**
     * Time in milliseconds of the last load that returned no ads, or -1 after a success; onResume
     * checks it.
     */
    private var failedAt = -1L;
    private val context = appContext
    private val screenName = screen
    private val adQueue = LinkedList<NativeAd>()
    private val nativeLoader = NativeAdModel(appContext, screen, listOf(id), placement)
    /**
     * Maps each registered frame to its helper; insertion order is kept.
     */
    private val frameNativeAds = linkedMapOf<FrameLayout, NativeHelper>()
    /**
     * The SupervisorJob lets one child fail without cancelling its siblings; loads started from
     * here still run in their own Default scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var loadJob: Job? = null
    /**
     * True while loadJob is running; loadNative uses it to join that job instead of starting a
     * second one.
     */
    private var loading = false
    private var stopped = false
    private var needRefresh = false
    private val frameJobs = linkedMapOf<FrameLayout, Job>()


    init {
        // Called here only to read the remote-config sizes before any load.
        destroy()
        nativeLoader.showCallback = NextActionListener {
            onNativeAdShown()
        }
    }

    /**
     * Refills the queue by the missing count, for example max 3 and 1 queued loads 2.
     */
    private fun onNativeAdShown() {
        Log.d(TAG, "onNativeAdShown: $maxQueueSize ${adQueue.size}")
        if (adQueue.size < maxQueueSize) {
            scope.launch {
                val size = maxQueueSize - adQueue.size
                loadNative(size)
            }
        }
    }

    /**
     * Rotates a frame to the next ad. It needs at least two queued ads, so the head can be removed
     * and a new head still exists. For example, queue [A,B,C] with the frame showing A becomes
     * [B,C] with the frame showing B.
     */
    private fun tryApplyNative(holderView: FrameLayout): Boolean {
        val holder = frameNativeAds[holderView] ?: return false
        Log.d(TAG, "tryApplyNative: " + adQueue.size)
        if (isLoading()) {
            val oldAd = adQueue.removeFirst()
            // Read before applyNativeAd so the ad the frame showed until now can still be checked
            // and released.
            val old = holder.ad
            val newAd = adQueue.first
            applyNativeAd(holder, newAd)
            Log.d(
                TAG,
                "tryApplyNative: active native ${frameNativeAds.any { it.value.ad == oldAd }} " + (old != null && frameNativeAds.any { it.value.ad == old })
            )
            // An ad is destroyed only when no other registered frame still shows it.
            if (frameNativeAds.none { it.value.ad == oldAd }) {
                oldAd.destroy()
            }
            if (old != null && frameNativeAds.none { it.value.ad == old }) {
                old.destroy()
            }
            return true
        } else {
            return false
        }
    }

    override fun isLoading(): Boolean {
        // True once the queue holds two or more ads; tryApplyNative relies on this before it pops.
        return adQueue.size >= 2
    }


    override fun isShown(frameLayout: FrameLayout): Boolean {
        return frameNativeAds.containsKey(frameLayout)
    }

    override fun destroy() {
        // Keys carry the screen name, so each screen can set its own sizes; defaults are 3 and 1.
        maxQueueSize = RemoteConfig.getInstance().getLong("queue_native_size_$screenName", 3).toInt()
            .coerceAtLeast(1)
        loadCount =
            RemoteConfig.getInstance().getLong("queue_native_load_count_$screenName", 1).toInt()
                .coerceAtLeast(1)
    }

    /**
     * The callback runs once the launched refill ends, including on cancellation, or at once when
     * the queue is already full.
     */
    override fun loadWithOrientation(mediaType: Orientation, callback: NextActionListener?) {
        if (adQueue.size < maxQueueSize) {
            scope.launch {
                val size = maxQueueSize - adQueue.size
                loadNative(size)
            }.invokeOnCompletion {
                callback?.onNextAction()
            }
        } else {
            callback?.onNextAction()
        }
    }

    /**
     * Takes over another manager's ads. Ads already bound to that manager's frames are destroyed
     * with their helpers and are not moved; the rest join this queue.
     */
    override fun setFallback(cached: BannerController) {
        if (cached is QueueNativeAdsManager) {
            // A HashSet allows constant-time removal, but the moved ads are appended in set order,
            // not in their old queue order.
            val queue = HashSet(cached.adQueue)
            val ads = cached.frameNativeAds.values
            for (ad in ads) {
                if (queue.contains(ad.ad)) {
                    queue.remove(ad.ad)
                    ad.ad?.destroy()
                }
                ad.destroy()
            }
            cached.adQueue.clear()
            cached.frameNativeAds.clear()
            // This cancels only coroutines in that manager's scope. Its loadJob runs in a separate
            // Default scope and keeps going, so its results still reach its adQueue and are
            // drained below.
            cached.scope.coroutineContext.cancelChildren()
            cached.frameJobs.clear()
            Log.d(TAG, "consumeNativeQueue: ${queue.size} ${cached.loading}")
            adQueue.addAll(queue)
            if (cached.loading) {
                if (loading) {
                    // Both managers are loading: this manager's own job is joined first, then the
                    // other's, and whatever arrived is moved across on Main.
                    CoroutineScope(Dispatchers.Default).launch {
                        loadJob?.join()
                        loadJob = null
                        loading = true
                        this.launch {
                            if (cached.loading) {
                                cached.loadJob?.join()
                                cached.loadJob = null
                            }
                            withContext(Dispatchers.Main) {
                                if (cached.adQueue.isNotEmpty()) {
                                    Log.d(
                                        TAG,
                                        "consumeNativeQueue: await 2 jobs done ${cached.adQueue.size}"
                                    )
                                    adQueue.addAll(cached.adQueue)
                                    cached.adQueue.clear()
                                }
                            }
                        }.also {
                            // The loading flag is cleared on any completion, so later loadNative
                            // calls can start fresh.
                            it.invokeOnCompletion {
                                loading = false
                            }
                            loadJob = it
                        }
                    }
                } else {
                    // Only the other manager is loading. Its job is awaited and this manager stays
                    // marked as loading until the results are moved.
                    loading = true
                    CoroutineScope(Dispatchers.Default).launch {
                        cached.loadJob?.join()
                        cached.loadJob = null
                        withContext(Dispatchers.Main) {
                            if (cached.adQueue.isNotEmpty()) {
                                Log.d(
                                    TAG,
                                    "consumeNativeQueue: await one job done ${cached.adQueue.size}"
                                )
                                adQueue.addAll(cached.adQueue)
                                cached.adQueue.clear()
                            }
                        }
                    }.also {
                        it.invokeOnCompletion {
                            loading = false
                        }
                        loadJob = it
                    }
                }
            }
        }
    }

    /**
     * Shows the head of the queue without removing it. Returns at once if the frame was never
     * registered through renderEmpty or hideWithConfig.
     */
    fun loadFirstNative(holder: FrameLayout) {
        holder.let {
            Log.d(
                TAG,
                "loadFirstNative: queue = ${adQueue.size}, frame = ${it.hashCode()}"
            )
            val holderAd = frameNativeAds[it] ?: return
            Log.d(TAG, "loadFirstNative: apply ${adQueue.size}")
            if (adQueue.isNotEmpty()) {
                val firstAd = adQueue.first
                applyNativeAd(holderAd, firstAd)
            } else {
                // With an empty queue the frame shows a loading state and a single ad is loaded.
                // The frame is hidden if that load also returns nothing.
                holderAd.setLoadingState(NativeAdState.LOADING)
                holderAd.bindAd(null)
                scope.launch {
                    loadNative()
                    Log.d(TAG, "loadFirstNative: load done")
                    if (adQueue.isNotEmpty()) {
                        val firstAd = adQueue.first
                        applyNativeAd(holderAd, firstAd)
                    } else {
                        holderAd.setLoadingState(NativeAdState.HIDE)
                    }
                }
            }
        }
    }

    override fun renderEmpty(frameLayout: FrameLayout, bannerConfig: BannerConfig) {
        if (!frameNativeAds.contains(frameLayout)) {
            frameNativeAds[frameLayout] = NativeHelper(frameLayout, bannerConfig, context)
        }
        loadFirstNative(frameLayout)
    }

    override fun onResume() {
        Log.d(TAG, "onResume: $needRefresh")
        // A refill happens only after a failed load and once more than 60,000 ms have passed since
        // it. It loads at least one ad even when the queue is full.
        if (needRefresh && System.currentTimeMillis() - failedAt > 1000 * 60) {
            scope.launch {
                val size = (maxQueueSize - adQueue.size).coerceAtLeast(1)
                loadNative(size)
            }
        }
    }

    override fun attach(frameLayout: FrameLayout) {
        // Releases the frame's helper and any job for it, so the next renderEmpty or
        // hideWithConfig builds a new helper.
        frameNativeAds[frameLayout]?.destroy()
        frameNativeAds.remove(frameLayout)
        frameJobs[frameLayout]?.cancel()
        frameJobs.remove(frameLayout)
    }

    override fun detach(frameLayout: FrameLayout) {
        Log.d(TAG, "pollNextNative: queue size = ${adQueue.size}, frame ${frameLayout.hashCode()}")
        // Refills when rotation was not possible or left a single ad. For example, with max 3 and
        // queue [A,B], rotation leaves [B], so 2 more are loaded.
        if (!tryApplyNative(frameLayout) || adQueue.size == 1) {
            if (adQueue.size < maxQueueSize) {
                scope.launch {
                    val size = maxQueueSize - adQueue.size
                    loadNative(size)
                }
            }
        }
    }


    override fun pause() {
        // Cancels waiting coroutines only; a load already running in its Default scope finishes
        // and still queues its ads.
        scope.coroutineContext.cancelChildren()
    }

    private fun clearLoadingOnError(e1: Throwable?) {
        // Resets the flag however the job ended, whether it succeeded, failed or was cancelled.
        loading = false
    }

    override fun onDestroy() {
        // Running children are cancelled first, so no pending coroutine binds an ad to a frame
        // while ads are being destroyed.
        scope.coroutineContext.cancelChildren()
        adQueue.forEach {
            it.destroy()
        }
        adQueue.clear()
        frameNativeAds.forEach { it.value.destroy() }
        frameNativeAds.clear()
        loadJob?.cancel()
    }

    override fun hideWithConfig(frameLayout: FrameLayout, config: BannerConfig) {
        // Registers the frame if needed so detach can rotate it.
        if (!frameNativeAds.containsKey(frameLayout)) {
            frameNativeAds[frameLayout] = NativeHelper(frameLayout, config, context)
        }
        detach(frameLayout)
    }

    private fun applyNativeAd(
        holderAd: NativeHelper,
        nativeAd: NativeAd?
    ) {
        holderAd.setLoadingState(NativeAdState.SHOW)
        holderAd.bindAd(nativeAd)
        onNativeAdApplied(holderAd, nativeAd)
    }

    // Hook after an ad is bound to a frame; nothing to do here.
    private fun onNativeAdApplied(
        holderAd: NativeHelper,
        nativeAd: NativeAd?
    ) {
    }

    /**
     * Loads up to count ads into the queue. When a load is already running, the caller waits for
     * it, and its own count is not used.
     */
    private suspend fun loadNative(count: Int = 1) {
        Log.d(TAG, "loadNative: loading $loading $stopped")
        if (stopped) return
        if (loading) {
            loadJob?.join()
        } else {
            loading = true
            CoroutineScope(Dispatchers.Default).launch {
                // With count above 1, all requests run in parallel and nulls are dropped. For
                // example, count 3 with one failure queues 2 ads. A success clears needRefresh;
                // a full failure sets it and records failedAt. Results are queued on the main
                // thread.
                if (count != 1) {
                    val list =
                        (1..count).map {
                            async {
                                nativeLoader.loadAd(mediaType)
                            }
                        }.awaitAll().filterNotNull()
                    val loadedCount = list.size
                    Log.d(
                        TAG,
                        "loadNative: loaded list size $loadedCount"
                    )
                    withContext(Dispatchers.Main) {
                        if (loadedCount > 0) {
                            list.forEach {
                                adQueue.addLast(it)
                            }
                            needRefresh = false
                            failedAt = -1
                        } else {
                            needRefresh = true
                            failedAt = System.currentTimeMillis()
                        }
                    }
                } else {
                    val ad = nativeLoader.loadAd(mediaType)
                    Log.d(TAG, "loadNative: loaded one ${ad != null}")
                    withContext(Dispatchers.Main) {
                        if (ad != null) {
                            adQueue.addLast(ad)
                            needRefresh = false
                            failedAt = -1
                        } else {
                            needRefresh = true
                            failedAt = System.currentTimeMillis()
                        }
                    }
                }
            }.also {
                // loadJob is stored before join, so concurrent callers that see loading set can
                // wait on the same job.
                loadJob = it
                it.invokeOnCompletion {
                    clearLoadingOnError(it)
                }
            }.join()

        }
    }

}
