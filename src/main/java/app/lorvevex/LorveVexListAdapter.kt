/*
 * Shows a paged list that mixes icon pack cards, native ad rows and an auto-scrolling banner
 * carousel, picking the holder from each item's type: 8 gives the carousel, 4 gives an ad row, and
 * any other value gives an icon card. Binding and detaching go through bindItem and detachHolder,
 * which forward to hooks on BaseViewHolder. A click on an icon card must first pass
 * AppLaunchState.acquire, and may show an interstitial before the listener is told which pack was
 * chosen. The carousel holder runs a lifecycle-bound coroutine that steps its inner list forward
 * and back, and it holds off for a while after the user drags it.
 */
package app.lorvevex

import ads.extension.AdsExtensionKt
import app.interstitial.InterstitialAd
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AdManager
import app.binding.CardIndicatorBinding
import app.binding.ProfileCardBinding
import androidx.paging.PagingDataAdapter
import util.DisplayUtils
import app.icon.AppLaunchState
import app.icon.ThemeUtilsKt
import app.iconlist.IconItem
import app.iconpack.preview.RemotePreviewAdapter
import app.res2.ColorRes
import app.res2.DimenRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutIds
import app.util.ViewUtils
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import banner.BannerConfig
import banner.BannerSize
import com.bumptech.glide.Glide
import com.qualalin.themes.view.observeBanners
import com.qualalin.themes.view.setupBannerList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.analytics3.ScreenTracker

class LorveVexListAdapter(
    private val owner: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val interLoadManager: InterstitialAd,
    private val listener: RemotePreviewAdapter.IconClickListener,
) :
    PagingDataAdapter<IconItem, RecyclerView.ViewHolder>(IconItem.diffCallback) {

    companion object {
        private const val TAG = "LorveVexListAdapter"
    }

    override fun getItemViewType(position: Int): Int {
        // Items that are still null while paging loads report type 1, so onCreateViewHolder sends
        // them to its else branch and they get an icon card holder.
        return getItem(position)?.type ?: 1 // default to icon
    }

    /**
     * Positions at or past itemCount return null instead of reaching getItem.
     */
    fun getItemAt(position: Int): IconItem? {
        return if (position < itemCount) getItem(position) else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast works because every branch of onCreateViewHolder returns a BaseViewHolder
        // subclass.
        bindItem(holder as BaseViewHolder, position)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as BaseViewHolder)
    }

    fun bindItem(holder: BaseViewHolder, position: Int) {
        // A null item skips bind, so the holder keeps whatever it last showed.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            8 -> {
                val binding = CardIndicatorBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                AutoScrollViewHolder(binding)
            }
            4 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.nativeAdItem, parent, false)
                AdViewHolder(root)
            }
            else -> {
                val binding = ProfileCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IconPackViewHolder(binding)
            }
        }
    }


    fun detachHolder(holder: BaseViewHolder) {
        // The base detach runs first, then the holder's hook; for the carousel that hook cancels
        // the scroll job and removes the scroll listener.
        super.onViewDetachedFromWindow(holder as RecyclerView.ViewHolder)
        holder.onDetached()
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view),
        ScreenTracker {
        abstract fun bind(item: IconItem)

        open fun onRecycled() = Unit
        open fun onDetached() = Unit

        override fun getScreen(): String =
            "icon_remote_pack"
        override fun getContext(): Context =
            itemView.context
    }

    /**
     * This is an inner class so it can reach the adapter's owner, interLoadManager and listener.
     */
    private inner class IconPackViewHolder(private val binding: ProfileCardBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: IconItem) {
            // Items of any other kind that were routed here by the default view type leave the
            // card untouched.
            if (item !is IconItem.IconModelItem) return

            ProductBadges.bindBadges(binding, item.credit, item.discount, item.isNew, item.isPremium)
            // If the Glide request throws while it is being built or started, the card shows the
            // error drawable instead.
            try {
                val glide = Glide.with(binding.cardImage)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(DrawableRes.iconPlaceholder)
                ThemeUtilsKt.withCrossFade(glide).into(binding.cardImage)
            } catch (e: Exception) {
                binding.cardImage.setImageResource(DrawableRes.iconLoadError)
            }

            // An empty name is shown as "No Name".
            binding.nameText.text = item.iconModel.name.ifEmpty { "No Name" }

            itemView.setOnClickListener {
                // When acquire returns false the click is dropped and nothing is logged.
                if (!AppLaunchState.INSTANCE.acquire()) return@setOnClickListener

                val iconPackId = item.iconModel.id
                logEvent("click", "preview_pack_${iconPackId}")

                // Both branches end in listener.onIconClicked(id, true); when the flag is false,
                // showAdOrContinue runs first and opens the preview in its callback.
                if (!AppLaunchState.INSTANCE.isAvailable) {
                    AdsExtensionKt.showAdOrContinue(interLoadManager, owner, "disable_inter_detail_icon_pack", true, "iconpack") { openPreview(item) }
                    return@setOnClickListener
                }

                listener.onIconClicked(iconPackId, true)
            }
        }

        private fun openPreview(item: IconItem) {
            // The cast holds because this is only reached from bind after the IconModelItem check.
            listener.onIconClicked((item as IconItem.IconModelItem).iconModel.id, true)
        }
    }

    /**
     * The ad is requested once, in init, and bind is empty, so a reused holder keeps the ad it
     * already loaded.
     */
    inner class AdViewHolder(root: View) : BaseViewHolder(root) {
        private val adContainer: FrameLayout = root.findViewById(IdRes.adContainer)
        /**
         * This flag decides the banner size further down: SMALL_FULL_CLICK when it is true, SMALL
         * when it is false.
         */
        private val adEnabled = AdsExtensionKt.isFullClickAllowed(context, "icon_pack")

        init {
            val padding = root.context.resources.getDimensionPixelSize(DimenRes.adPadding)
            adContainer.setPadding(padding, padding, padding, padding)
            Log.i(TAG, "full: $adEnabled")
            val manager = AdManager.getInstance().nativeAds
            adContainer.tag = "all_icon_pack"
            // The activity is passed as both of the first two arguments, and the container tagged
            // just above receives the ad.
            manager.showWithLifecycle(
                owner,
                owner,
                adContainer,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(AppLaunchState.INSTANCE.label)
                    .withClickable(true)
                    .withStrokeWidth(context.getColor(ColorRes.adStroke))
                    .withOverlayColor(context.getColor(ColorRes.adOverlay))
                    .withBackgroundColor(context.getColor(ColorRes.adBackground))
                    .withBorderColor(context.getColor(ColorRes.adBorder))
                    .withShowShimmer(true)
                    .withSize(
                        if (adEnabled) BannerSize.SMALL_FULL_CLICK
                        else BannerSize.SMALL
                    ).build()
            )
        }

        override fun bind(item: IconItem) {

        }

        override fun onDetached() {
        }
    }

    inner class AutoScrollViewHolder(private val binding: CardIndicatorBinding) :
        BaseViewHolder(binding.root) {

        /**
         * minDelay is the wait between automatic steps, and maxDelay is how long steps stay paused
         * after a drag starts.
         */
        private val minDelay: Long = DisplayUtils.bannerScrollInterval()
        private val maxDelay: Long = DisplayUtils.bannerResumeDelay()

        /**
         * -1 means no pause has been set; any other value is a wall-clock time in milliseconds
         * before which automatic steps are skipped.
         */
        private var pausedUntil = -1L
        private var job: Job? = null

        init {
            // The banner feed is observed once per holder, at creation, and each emission refills
            // the inner list through setupBannerList.
            lifecycleOwner.lifecycleScope.launch {
                observeBanners(lifecycleOwner, "theme_list_banner_top") {
                    setupBannerList(context, binding, it)
                }
            }

            val margin = context.resources.getDimensionPixelSize(DimenRes.cardMargin)
            ViewUtils.setMarginAll(binding.root, margin)
        }

        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // For example, with maxDelay at 5000 a drag starting at time T blocks
                        // automatic steps until T+5000, whatever the delay loop is doing.
                        pausedUntil = System.currentTimeMillis() + maxDelay
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Once scrolling settles, the indicator follows the first visible inner
                        // item.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val position = layoutManager.findFirstVisibleItemPosition()
                        binding.indicator.setPosition(position)
                    }
                }
            }
        }

        override fun bind(item: IconItem) {
            binding.recyclerView.addOnScrollListener(scrollListener)

            var forward = true
            // The previous loop is cancelled so that rebinding never leaves two loops scrolling
            // the same list.
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {
                // The block is cancelled when the lifecycle drops below STARTED and started again
                // on return, so each restart waits minDelay before its first step; forward sits
                // outside the block and survives restarts.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (!isActive) return@repeatOnLifecycle
                    delay(minDelay)
                    while (true) {
                        // Step forward until the last item, then step back until the start
                        if (pausedUntil == -1L || pausedUntil < System.currentTimeMillis()) {
                            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                            val currentPosition = layoutManager.findFirstVisibleItemPosition()
                            // When the list is empty, maxIndex is -1 and the first visible
                            // position is -1 as well, so neither branch below runs.
                            val maxIndex = layoutManager.itemCount - 1

                            if (currentPosition < maxIndex && forward) {
                                val nextPosition = (currentPosition + 1).coerceIn(0, maxIndex)
                                binding.recyclerView.smoothScrollToPosition(nextPosition)
                            } else if (maxIndex >= 0) {
                                val backPosition = (currentPosition - 1).coerceIn(0, maxIndex)
                                binding.recyclerView.smoothScrollToPosition(backPosition)
                                forward = currentPosition == 1
                            }
                        }
                        // This check lets a cancelled loop leave before it sleeps again.
                        if (!isActive) return@repeatOnLifecycle
                        delay(minDelay)
                    }
                }
            }
        }

        /**
         * This clears the same listener and job as onDetached, so either path leaves the holder
         * with no running loop.
         */
        override fun onRecycled() {
            super.onRecycled()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        override fun onDetached() {
            super.onDetached()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }
    }
}
