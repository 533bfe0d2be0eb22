/*
 * Builds the view holders for a themed home list, mapping each view type to one of six holder
 * classes that bind a HomeItem: wallpaper cards, a header text, two horizontal lists, native ads
 * and an auto-scrolling banner strip. The create factory picks the holder and applies compact-mode
 * spacing. Each holder's bind casts the BaseItem to HomeItem and returns early when the subtype
 * does not match. The wallpaper, collection, ad and banner holders tie work to attach, detach,
 * start, recycle or destroy callbacks of BaseItemViewHolder. In those holders, listeners, ad keys
 * and scroll jobs are set in one callback and cleared in another.
 */
package themes.wallpaper.holder

import util.DisplayUtils
import util.ResponseUtils
import home.HomeItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics3.Analytics
import app.analytics3.ScreenTracker
import app.binding.CardImageBinding
import app.binding.CardIndicatorBinding
import app.binding.ListBinding
import app.core.AdManager
import app.icon.dpToPxInt
import app.icon.runNextAction
import app.icon.ThemeUtilsKt
import app.res2.ColorRes
import app.res2.DimenRes
import app.res2.DrawableRes
import app.res2.StringRes
import app.ui.adapter.FeaturedAdapter
import app.ui.adapter.WallpaperCollectionAdapter
import ext.setMargins
import app.view.context
import app.wallpaper.ui2.BaseItemViewHolder
import banner.BannerConfig
import banner.Visibility
import com.bumptech.glide.Glide
import com.qualalin.common.TextViewCustomFont
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.view.observeBanners
import app.view.setDebouncedClickListener
import com.qualalin.themes.view.setupBannerList
import com.qualalin.themes.wallpaper_pack.view.activity.CollectionListActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import policy.AdPolicy

abstract class ThemeItemViewHolder(view: View) : BaseItemViewHolder(view) {
    companion object ViewHolderFactory {
        /**
         * Each branch compares viewType with the type of a newly built HomeItem instance, so the
         * mapping depends on those instances reporting the same type the adapter uses. An
         * unmatched type throws only when analytics debug is enabled; otherwise it falls back to a
         * wallpaper card. The compactMode flag changes wallpaper padding and ad margins only.
         */
        fun create(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            flag: Boolean,
            compactMode: Boolean,
            listener: WallpaperSelectListener
        ): ThemeItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            if (viewType == HomeItem.WallpaperItem().type) {
                val binding = CardImageBinding.inflate(layoutInflater, parent, false)
                if (compactMode) {
                    // Compact mode adds 6 dp of left and right padding to the card root; top and
                    // bottom padding are left as inflated.
                    val margin = 6.dpToPxInt(parent.context)
                    binding.root.updatePadding(left = margin, right = margin)
                }
                return WallpaperViewHolder(binding, listener)
            }
            if (viewType == HomeItem.CollectionsListItem().type) {
                val binding = ListBinding.inflate(layoutInflater, parent, false)
                return CollectionViewHolder(binding)
            }
            if (viewType == HomeItem.FeaturedListItem().type) {
                val binding = ListBinding.inflate(layoutInflater, parent, false)
                return HorizontalListViewHolder(binding)
            }
            if (viewType == HomeItem.HeaderItem().type) {
                // Header rows use a bare TextViewCustomFont created in code, so TextViewHolder's
                // init sets all of its styling.
                return TextViewHolder(TextViewCustomFont(parent.context))
            }
            if (viewType == HomeItem.NativeAdItem().type) {
                return AdViewHolder(FrameLayout(parent.context), compactMode)
            }
            if (viewType == HomeItem.BannerItem2.INSTANCE.type) {
                val binding = CardIndicatorBinding.inflate(layoutInflater, parent, false)
                // The banner holder keeps the lifecycle owner so its banner collection and
                // auto-scroll coroutines run in that owner's scope.
                return AutoScrollBannerViewHolder(lifecycleOwner, binding)
            }
            if (Analytics.getInstance().isDebugEnabled()) {
                throw IllegalArgumentException("Invalid view type $viewType")
            }
            val binding = CardImageBinding.inflate(layoutInflater, parent, false)
            return WallpaperViewHolder(binding, listener)
        }
    }

    class WallpaperViewHolder(
        private val binding: CardImageBinding,
        private var listener: WallpaperSelectListener?
    ) : ThemeItemViewHolder(binding.root), ScreenTracker {
        /**
         * Holds the bound wallpaper's id, or -1 when the item has no id.
         */
        private var boundId = -1
        /**
         * Captured once at construction; later assignments to listener do not change it.
         */
        private val initialListener = listener

        override fun bind(item: BaseItem) = bindWallpaper(item as HomeItem)

        override fun onStart() {
            super.onStart()
            this.listener = initialListener
        }

        override fun getScreen(): String = "open_wallpaper"
        override fun getContext(): Context = itemView.context

        override fun onDetach() {
            super.onDetach()
            // The listener is dropped while detached: a click then still logs but notifies no
            // one. onStart puts it back on the next attach.
            this.listener = null
        }

        fun bindWallpaper(item: HomeItem) {
            // Any HomeItem other than WallpaperItem leaves the card showing its previous image and
            // click handler.
            if (item !is HomeItem.WallpaperItem) return
            boundId = item.wallpaper.id ?: -1
            ThemeUtilsKt.withCrossFade(Glide.with(binding.image)
                .load(item.wallpaper.thumb)
                .placeholder(DrawableRes.imagePlaceholder))
                .into(binding.image)
            // The handler is replaced on every bind and captures this item, so a click always acts
            // on the most recently bound wallpaper.
            binding.root.setDebouncedClickListener {
                if (Analytics.getInstance().isEnabled) {
                    val activity = context as? Activity
                    // When opened to pick a wallpaper, hand the chosen URL back to the caller
                    if (activity != null && activity.intent.action == "ACTION_PICK_WALLPAPER") {
                        val returnIntent = Intent().apply {
                            // A wallpaper without a URL returns RESULT_OK with null data.
                            data = (item).wallpaper.url?.let { Uri.parse(it) }
                        }
                        activity.setResult(Activity.RESULT_OK, returnIntent)
                        activity.finish()
                        // Returning here skips both the click log and the selection listener.
                        return@setDebouncedClickListener
                    }
                }
                // Logging and selection run inside runNextAction's callback, after the inter-load
                // manager's step; the activity passed in may be null when the context is not an
                // Activity.
                AdManager.getInstance().interLoadManager
                    .runNextAction(context as? Activity) {
                        logEvent("click", "open_wallpaper_${(item).wallpaper.id}")
                        // A missing id is reported to the listener as 0, while boundId uses -1 for
                        // the same case.
                        listener?.onWallpaperSelected((item).wallpaper.id ?: 0)
                    }
            }
        }
    }

    class TextViewHolder(private val timeView: TextViewCustomFont) :
        ThemeItemViewHolder(timeView) {
        init {
            // Padding uses contentPadding on the start, top and end sides, with a separate
            // headerPaddingBottom below the text.
            timeView.setFont(2)
            timeView.setPadding(
                context.resources.getDimensionPixelSize(DimenRes.contentPadding),
                context.resources.getDimensionPixelSize(DimenRes.contentPadding),
                context.resources.getDimensionPixelSize(DimenRes.contentPadding),
                context.resources.getDimensionPixelSize(DimenRes.headerPaddingBottom)
            )
            timeView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // The dimension is already converted to pixels, so the size is set in COMPLEX_UNIT_PX
            // to avoid scaling it a second time.
            timeView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenRes.headerTextSize).toFloat()
            )
            timeView.setTextColor(context.getColor(ColorRes.textPrimary))
        }

        override fun bind(item: BaseItem) = bindText(item as HomeItem)

        fun bindText(item: HomeItem) {
            if (item !is HomeItem.HeaderItem) return
            // textRes is resolved through the view's context, so the header follows that context's
            // locale.
            timeView.text = context.getString(item.textRes)
        }
    }

    class CollectionViewHolder(binding: ListBinding) : ThemeItemViewHolder(binding.root) {
        private val adapter = WallpaperCollectionAdapter()

        init {
            binding.listView.adapter = adapter
            binding.listView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // The empty-text click opens CollectionListActivity. When the host was started to pick
            // a wallpaper, it forwards the same action and launches through the picker launcher so
            // a result can come back.
            binding.emptyText.setOnClickListener {
                val intent = Intent(context, CollectionListActivity::class.java)
                if (Analytics.getInstance().isEnabled) {
                    val activity = context as? Activity
                    if (activity != null && activity.intent.action == "ACTION_PICK_WALLPAPER") {
                        intent.action = "ACTION_PICK_WALLPAPER"
                        // When the host is not an AppCompatActivity, the click in pick mode does
                        // nothing.
                        val appCompatActivity = context as? AppCompatActivity ?: return@setOnClickListener
                        ResponseUtils.collectionPickerLauncher(appCompatActivity).launch(intent)
                        return@setOnClickListener
                    }
                }
                // Outside pick mode, the collection screen opens only after the inter-load
                // manager's next action, like the wallpaper click.
                AdManager.getInstance().interLoadManager
                    .runNextAction(context as? Activity) {
                        context.startActivity(intent)
                    }
            }

            val minRecSize = context.resources.displayMetrics.widthPixels
        }

        override fun bind(item: BaseItem) = bindCollection(item as HomeItem)

        fun bindCollection(item: HomeItem) {
            if (item !is HomeItem.CollectionsListItem) return
            // The adapter is created once per holder, so rebinding replaces its items instead of
            // building a new list.
            adapter.setItems(item.collections)
        }
    }

    class HorizontalListViewHolder(binding: ListBinding) : ThemeItemViewHolder(binding.root) {
        private val adapter = FeaturedAdapter()

        init {
            binding.listView.adapter = adapter
            binding.listView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // The list height is the screen width divided by the ratio using integer division. For
            // example, width 1080 and ratio 3 gives 360 px. The ratio must be nonzero or the
            // division throws.
            val minRecSize = context.resources.displayMetrics.widthPixels
            binding.listView.layoutParams.height =
                minRecSize / ResponseUtils.featuredHeightRatio(context)
            binding.footerText.setText(StringRes.featuredTitle)
            // The empty-state text is hidden for good, so an empty featured list shows only the
            // footer title and an empty strip.
            binding.emptyText.visibility = View.GONE
        }

        override fun bind(item: BaseItem) = bindWallpapers(item as HomeItem)

        fun bindWallpapers(item: HomeItem) {
            if (item !is HomeItem.FeaturedListItem) return
            adapter.setItems(item.featuredList)
        }
    }

    class AdViewHolder(
        private val container: FrameLayout,
        compactMode: Boolean,
        defaultScreen: String = "wallpaper_pack"
    ) : ThemeItemViewHolder(container) {
        /**
         * Holds the cachedKey of the last bound ad and is empty before the first bind; onDetach
         * and onDestroyed release the native ad under this key.
         */
        private var screen: String = ""

        init {
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            // Compact mode uses fixed 6 dp side margins and adMarginVertical above and below.
            // Otherwise contentPadding is used on the sides and top, with adMarginVertical only at
            // the bottom.
            if (compactMode) {
                layoutParams.marginEnd = 6.dpToPxInt(context)
                layoutParams.marginStart = 6.dpToPxInt(context)
                layoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.adMarginVertical)
                layoutParams.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.adMarginVertical)
            } else {
                layoutParams.marginEnd = context.resources.getDimensionPixelSize(DimenRes.contentPadding)
                layoutParams.marginStart = context.resources.getDimensionPixelSize(DimenRes.contentPadding)
                layoutParams.topMargin = context.resources.getDimensionPixelSize(DimenRes.contentPadding)
                layoutParams.bottomMargin =
                    context.resources.getDimensionPixelSize(DimenRes.adMarginVertical)
            }

            container.layoutParams = layoutParams
            // The tag takes the host's screen name when the context is a ScreenTracker, and
            // defaultScreen otherwise.
            container.tag = (context as? ScreenTracker)?.screen ?: defaultScreen
        }

        override fun bind(item: BaseItem) = bindAd(item as HomeItem)

        /**
         * Each detach releases the native ad for the last bound key; a detach before any bind
         * releases the one stored under the empty key.
         */
        override fun onDetach() {
            super.onDetach()
            AdManager.getInstance()
                .getNativeAd(screen)
                .release()
        }

        override fun onDestroyed() {
            super.onDestroyed()
            // On destroy, the ad is released and its views removed only when AdPolicy reports
            // ad-free.
            if (AdPolicy.isAdFree()) {
                AdManager.getInstance()
                    .getNativeAd(screen)
                    .release()
                container.removeAllViews()
            }
        }

        fun bindAd(item: HomeItem) {
            if (item !is HomeItem.NativeAdItem) return
            AdManager.getInstance()
                .getNativeAd(item.cachedKey)
                .showBanner(
                    container,
                    BannerConfig.BannerConfigBuilder()
                        .withSize(item.nativeType)
                        .withHeight(
                            (context.resources.displayMetrics.heightPixels * 0.36f).toInt()
                        )
                        .withClickable(true)
                        .withMargin(context.resources.getDimensionPixelSize(DimenRes.adInnerMargin))
                        .withOverlayColor(context.getColor(ColorRes.overlay))
                        .withCornerRadius(context.resources.getDimensionPixelSize(DimenRes.cardMargin))
                        .withStrokeWidth(0)
                        .withBackgroundColor(context.getColor(ColorRes.textPrimary))
                        .withBorderColor(context.getColor(ColorRes.cardBorder))
                        .withVisibility(Visibility.GONE)
                        .build(),
                )
            // The key is stored after showBanner, so the release calls act on the ad this holder
            // showed last.
            screen = item.cachedKey
        }
    }

    interface WallpaperSelectListener {
        fun onWallpaperSelected(id: Int)
    }

    class AutoScrollBannerViewHolder(
        private val lifecycleOwner: LifecycleOwner,
        private val binding: CardIndicatorBinding
    ) : ThemeItemViewHolder(binding.root) {

        /**
         * The running auto-scroll coroutine; onStart replaces it, and onDetach and onRecycled
         * cancel it.
         */
        private var collectJob: Job? = null
        private val scrollIntervalMs: Long = DisplayUtils.bannerScrollInterval()
        private val resumeDelayMs: Long = DisplayUtils.bannerResumeDelay()
        /**
         * Despite its name, this holds the time at which auto-scroll may resume (drag time plus
         * resumeDelayMs). -1 means the user has not dragged since the holder was created.
         */
        private var lastInteractionTime: Long = -1L

        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Every drag pushes the resume time forward. A drag at time T with a 3000
                        // ms delay blocks auto-scroll until T+3000.
                        lastInteractionTime = System.currentTimeMillis() + resumeDelayMs
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Once scrolling stops, the indicator follows the first visible banner,
                        // for both user and automatic scrolls.
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisible = lm.findFirstVisibleItemPosition()
                        binding.indicator.setPosition(firstVisible)
                    }
                }
            }
        }

        init {
            // Banner items are collected on the lifecycle owner's scope from the holder's
            // creation, independent of bind, and each emission rebuilds the banner list.
            lifecycleOwner.lifecycleScope.launch {
                observeBanners(lifecycleOwner, "theme_list_banner_top") { items ->
                    setupBannerList(context, binding, items)
                }
            }
            val margin = context.resources.getDimensionPixelSize(DimenRes.cardMargin)
            // Margins are applied on the sides and top with none at the bottom.
            binding.root.setMargins(margin, margin, margin, 0)
        }

        fun bindBanner(item: HomeItem) {
        }

        override fun bind(item: BaseItem) {
            bindBanner(item as HomeItem)
        }

        override fun onStart() {
            super.onStart()
            // Direction is local to each onStart, so a restart always begins moving forward. It
            // still survives pauses inside repeatOnLifecycle because the block captures the same
            // variable.
            var isGoingForward = true
            binding.recyclerView.addOnScrollListener(scrollListener)
            // A job from an earlier onStart is cancelled first, so only one auto-scroll loop runs
            // per holder.
            collectJob?.cancel()
            collectJob = lifecycleOwner.lifecycleScope.launch {
                // The loop runs only while the owner is at least STARTED; it is cancelled when the
                // owner drops below STARTED and restarted from the top when it returns.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Scroll back and forth through the banners while the user is not interacting
                    while (isActive) {
                        delay(scrollIntervalMs)
                        // A step is skipped while the resume time lies in the future, so
                        // auto-scroll waits at least resumeDelayMs after the last drag.
                        if (lastInteractionTime == -1L || lastInteractionTime < System.currentTimeMillis()) {
                            val lm = binding.recyclerView.layoutManager as LinearLayoutManager
                            val first = lm.findFirstVisibleItemPosition()
                            val total = lm.itemCount
                            // No banners: nothing to scroll.
                            if (total == 0) continue
                            when {
                                // With 3 banners the order is 0→1→2, then at 2 it moves to 1 and
                                // turns backward. At 1 it moves to 0 and sets forward again, so it
                                // moves back and forth. An empty first position (-1) scrolls
                                // forward to 0.
                                first < total - 1 && isGoingForward -> {
                                    val next = first + 1
                                    binding.recyclerView.smoothScrollToPosition(
                                        next.coerceIn(0, total - 1)
                                    )
                                }

                                else -> {
                                    val prev = first - 1
                                    binding.recyclerView.smoothScrollToPosition(
                                        prev.coerceIn(0, total - 1)
                                    )
                                    // The direction flips to forward only when this backward step
                                    // leaves position 1. With a single banner, both branches keep
                                    // it at 0.
                                    isGoingForward = first == 1
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onDetach() {
            super.onDetach()
            // The scroll listener and the loop are both removed here, so a detached holder neither
            // moves nor records drags until onStart adds them again.
            binding.recyclerView.removeOnScrollListener(scrollListener)
            collectJob?.cancel()
            collectJob = null
        }

        override fun onRecycled() {
            super.onRecycled()
            // Recycling repeats the detach cleanup, so a reused holder starts with no listener or
            // job until its next onStart.
            binding.recyclerView.removeOnScrollListener(scrollListener)
            collectJob?.cancel()
            collectJob = null
        }
    }
}
