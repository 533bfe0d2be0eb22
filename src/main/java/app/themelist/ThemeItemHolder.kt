/*
 * Builds and binds the view holders of a theme list: the companion factory maps a view type to a
 * theme card, an auto-scrolling banner carousel or a native ad slot. A theme card loads its
 * preview with Glide, and a debounced click passes the open action to the interstitial ad
 * manager's runNextAction, which reports the theme id to the listener. The banner holder observes
 * banners in the lifecycle owner's scope from construction and on each bind, and runs an
 * auto-scroll loop between onStart and onStop. Its scroll listener pauses that loop after a drag
 * and moves the indicator when scrolling settles, and onRecycled cancels both jobs. The ad holder
 * forwards binding and lifecycle calls to an ad presenter.
 */
package app.themelist

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.analytics3.ScreenTracker
import app.binding.CardIndicatorBinding
import app.binding.LottieCardBinding
import app.core.AdManager
import home.HomeItem
import app.icon.dpToPxInt
import app.icon.runNextAction
import app.icon.ThemeUtilsKt
import app.res2.DimenRes
import app.res2.DrawableRes
import util.DisplayUtils
import app.view.getViewHolderContext
import app.wallpaper.ui2.BaseItemViewHolder
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import com.qualalin.themes.view.observeBanners
import app.view.setDebouncedClickListener
import com.qualalin.themes.view.setupBannerList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import themes.wallpaper.holder.ThemeItemViewHolder

abstract class ThemeItemHolder(view: View) : BaseItemViewHolder(view) {
    /**
     * Receives the item view's context and the id of the chosen theme.
     */
    interface ThemeClickListener {
        fun onThemeSelected(context: Context, id: Int)
    }

    /**
     * Card for a ThemeItem.MyTheme; getScreen and getContext implement ScreenTracker, and logEvent
     * is called on it when the theme opens.
     */
    internal class MyThemeItemHolder(
        private val binding: LottieCardBinding,
        private val selectable: Boolean,
        private val listener: ThemeClickListener
    ) : ThemeItemHolder(binding.root), ScreenTracker {
        override fun getScreen() = "open_theme"

        override fun getContext(): Context {
            return itemView.context
        }

        /**
         * Casts to ThemeItem, so any other BaseItem throws ClassCastException here.
         */
        override fun bind(item: BaseItem) {
            bindMyTheme(item as ThemeItem)
        }

        fun bindMyTheme(theme: ThemeItem) {
            // Items that are not MyTheme, or that hold a null theme, return before any view is
            // touched, so the card keeps its previous content and click listener.
            val myTheme = (theme as? ThemeItem.MyTheme)?.theme ?: return
            ThemeUtilsKt.withCrossFade(Glide.with(binding.root.context)
                .load(myTheme.preview)
                .placeholder(DrawableRes.placeholder_theme))
                .into(binding.thumbnailImage)

            binding.cardText.text = myTheme.name
            binding.overlayImage.isVisible = myTheme.isNew
            // The listener is set again on every bind, so a click always refers to the theme bound
            // last.
            binding.root.setDebouncedClickListener(listener = {
                showAdThenOpen(theme, it)
            })
        }

        private fun showAdThenOpen(theme: ThemeItem, i: View) {
            // openTheme runs only inside this callback; the cast gives null when the item view's
            // context is not an Activity.
            AdManager.getInstance().interLoadManager.runNextAction(
                context as? Activity
            ) {
                openTheme(theme)
            }


        }


        private fun openTheme(theme: ThemeItem) {
            // This cast cannot fail on the click path, because bindMyTheme sets the click listener
            // only after confirming the item is MyTheme.
            theme as ThemeItem.MyTheme
            // The event label uses the inner theme's id and can read "null", while the listener
            // receives the item's own id.
            logEvent("click", "open_theme_${theme.theme?.id}")
            listener.onThemeSelected(context, theme.id)
        }


    }

    internal class BannerItemHolder(
        private val lifecycleOwner: LifecycleOwner,
        private val binding: CardIndicatorBinding
    ) :
        ThemeItemHolder(binding.root) {

        private var job: Job? = null
        /**
         * firstDelay is the wait before every auto-scroll tick; repeatDelay is how long a manual
         * drag suppresses auto-scroll.
         */
        private val firstDelay = DisplayUtils.bannerScrollInterval()
        private val repeatDelay = DisplayUtils.bannerResumeDelay()
        /**
         * -1 means no drag has happened; otherwise it holds the wall-clock time in milliseconds
         * before which ticks skip scrolling.
         */
        private var nextScrollTime = -1L
        /**
         * The banner job is kept apart from the auto-scroll job so that onStop halts scrolling but
         * leaves banner data flowing.
         */
        private var bannerJob: Job? = null

        open fun bindTheme(theme: ThemeItem) {
        }

        init {
            // This observation runs in the owner's scope until the holder is recycled, and
            // starts again on the next bind.
            startBannerObservation()

            ViewUtils.setMarginAll(binding.root, 
                getViewHolderContext().resources.getDimensionPixelSize(
                    DimenRes.banner_margin
                )
            )
        }

        private fun startBannerObservation() {
            // Prevents a second observation when bind follows construction or an item is rebound
            // while the first is still active.
            if (bannerJob?.isActive == true) return
            bannerJob = lifecycleOwner.lifecycleScope.launch {
                observeBanners(lifecycleOwner, "theme_list_banner_top") {
                    setupBannerList(getViewHolderContext(), binding, it)
                }
            }
        }

        override fun bind(item: BaseItem) {
            startBannerObservation()
            bindTheme(item as ThemeItem)
        }

        override fun onStart() {
            super.onStart()
            // Local to each onStart call, so the carousel always resumes moving forward after a
            // restart.
            var isForward: Boolean = true
            binding.recyclerView.addOnScrollListener(scrollListener)
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {

                // The loop suspends when the owner drops below STARTED and starts over when it
                // returns.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (isActive) {
                        delay(firstDelay)
                        // Auto-scroll only when the user has not dragged the list recently
                        if ((nextScrollTime == -1L || nextScrollTime < System.currentTimeMillis())) {
                            val layoutManager =
                                binding.recyclerView.layoutManager as LinearLayoutManager
                            var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            // Index of the last item; an empty list gives -1 and the tick is
                            // skipped.
                            val totalItems = layoutManager.itemCount - 1
                            if (totalItems < 0) continue
                            // With four items (last index 3) the targets run 1, 2, 3, then at 3
                            // the direction flips to give 2 and 1, and at 1 isForward turns true
                            // again while targeting 0, after which it climbs again.
                            if (firstVisibleItemPosition < totalItems && isForward) {
                                firstVisibleItemPosition += 1
                            } else {
                                // Step back; turn forward again once the first item is reached
                                isForward = firstVisibleItemPosition == 1
                                firstVisibleItemPosition -= 1
                            }
                            val position =
                                (firstVisibleItemPosition).coerceIn(0, totalItems)
                            binding.recyclerView.smoothScrollToPosition(position)
                        }
                    }

                }
            }
        }

        /**
         * Only the auto-scroll side stops here; the banner job keeps running until recycling.
         */
        override fun onStop() {
            super.onStop()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null

        }

        /**
         * After recycling, the next bind restarts banner observation, but auto-scroll resumes only
         * on the next onStart.
         */
        override fun onRecycled() {
            super.onRecycled()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
            bannerJob?.cancel()
            bannerJob = null
        }


        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Pause auto-scroll after a manual drag
                        nextScrollTime = System.currentTimeMillis() + repeatDelay
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        // Runs after both manual and automatic scrolls, so the indicator tracks
                        // the first visible banner either way.
                        binding.indicator.setPosition(firstVisibleItemPosition)
                    }
                }
            }
        }
    }

    /**
     * The second argument reaches the presenter as its vertical flag.
     */
    internal class NativeItemHolder(frameLayout: FrameLayout, isVertical: Boolean) :
        ThemeItemHolder(frameLayout) {
        override fun bind(item: BaseItem) {
            bindNative(item as ThemeItem)
        }

        override fun onStart() {
            super.onStart()
            presenter.onStart()
        }

        override fun onRecycled() {
            super.onRecycled()
            presenter.onRecycled()
        }

        override fun onDetach() {
            super.onDetach()
            presenter.onDetach()
        }

        fun bindNative(item: ThemeItem) {
            // Items other than Native leave the presenter's current ad untouched.
            if (item is ThemeItem.Native) {
                presenter.bindAd(HomeItem.NativeAdItem(item.cachedKey, item.nativeType))
            }
        }

        /**
         * Initialized during construction, so it exists before any bind or lifecycle call despite
         * being declared last.
         */
        private val presenter = ThemeItemViewHolder.AdViewHolder(
            frameLayout, isVertical, "theme_packs"
        )
    }

    companion object {
        /**
         * Chooses the holder by comparing viewType with the type of freshly built ThemeItem
         * instances.
         */
        fun create(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            isVertical: Boolean,
            isCompactMode: Boolean,
            listener: ThemeClickListener
        ): ThemeItemHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ThemeItem.MyTheme().type -> {
                    val lottieCardBinding = LottieCardBinding.inflate(inflater, parent, false)
                    // Compact mode sets 6 dp horizontal padding and keeps the inflated top and
                    // bottom padding.
                    if (isCompactMode) {
                        val padding = 6.dpToPxInt(parent.context)
                        lottieCardBinding.root.setPadding(padding, lottieCardBinding.root.paddingTop, padding, lottieCardBinding.root.paddingBottom)
                    }
                    return MyThemeItemHolder(lottieCardBinding, isVertical, listener)
                }

                ThemeItem.Native().type -> {
                    return NativeItemHolder(FrameLayout(parent.context), isCompactMode)
                }

                ThemeItem.Banner.type -> {
                    BannerItemHolder(
                        lifecycleOwner,
                        CardIndicatorBinding.inflate(inflater, parent, false)
                    )

                }

                else -> {
                    // An unknown view type throws only while analytics is active; otherwise it
                    // falls back to a plain theme card.
                    if (Analytics.getInstance().isActive) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    }
                    MyThemeItemHolder(
                        LottieCardBinding.inflate(inflater, parent, false),
                        isVertical,
                        listener
                    )
                }
            }

        }
    }
}
