/*
 * Helpers for the theme screens: relative date labels, a flow of a view's size, mapping a paging
 * adapter's load state onto loading, empty and error views, purchase-update broadcasts, setters
 * for tab and header bindings, progress-button text, and an auto-scrolling banner carousel. Banner
 * data goes from setupBannerCarousel through observeBanners and readBannerCache, which reads
 * remote-config JSON and falls back to a default. Type 3 banners are dropped when ads are
 * disabled, and the result goes to setupBannerList, which builds the adapter and the snapping. The
 * only top-level mutable state is lastClickTime, which every view using setDebouncedClick shares.
 */
package com.qualalin.themes.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import policy.AdPolicy
import app.wallpaper.ui2.BaseItemAdapter
import app.ui.list.CategoryAdapter
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity
import app.binding.CardIndicatorBinding
import app.binding.IosTabBinding
import app.binding.ItemHeaderBinding
import app.binding.ItemTitleBinding
import paging.NoDataException
import app.icon.LoadingView2
import app.core.RemoteConfig
import res.R
import suggestion.SuggestionSource
import util.DisplayUtils
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Epoch milliseconds of the last accepted debounced click, shared by every view, so a click on one
 * view blocks clicks on any other within the window.
 */
private var lastClickTime = 0L


/**
 * Compares day ordinals, not raw times. A time on yesterday's date gives the "yesterday" string, a
 * time today gives the time of day, and anything else, including future dates, gives a full date.
 */
fun Context.formatRelativeTime(timeInMs: Long): String {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance().apply { this.timeInMillis = timeInMs }
    // todayNumber holds yesterday's ordinal. For 1 March 2024 (MONTH is 0-based, so 2), today's
    // ordinal is (2024*12+2)*33+1 = 801571, and a time on 29 February matches todayNumber.
    val todayNumber = today.previousDay.dayNumber
    val dateNumber = date.dayNumber
    return when {
        todayNumber == dateNumber -> getString(R.string.yesterday)
        // android.icu SimpleDateFormat uses the default locale and time zone, and "hh:mm a" is a
        // 12-hour clock with an AM/PM marker.
        today.dayNumber == dateNumber -> SimpleDateFormat("hh:mm a").format(Date(timeInMs))
        else -> SimpleDateFormat("dd/MM/yyyy").format(Date(timeInMs))
    }
}

fun Context.getDrawableRes(@DrawableRes icon: Int): Drawable? {
    return ContextCompat.getDrawable(this, icon)
}

/**
 * Emits the current size at once, which may be 0x0 before the first layout, then again after every
 * global layout pass. distinctUntilChanged drops the many passes that leave this view's size
 * unchanged.
 */
fun View.observeViewSize(): Flow<Point> {
    return callbackFlow {
        trySend(Point(width, height))
        val layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            trySend(Point(width, height))
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
        // callbackFlow needs awaitClose to keep the producer open; the listener is removed when
        // the collector is cancelled.
        awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(layoutChangeListener) }
    }.distinctUntilChanged()
}

/**
 * Reads the banners once rather than watching for changes. The callback runs once, on the
 * lifecycle scope's main dispatcher, and is skipped if the owner is destroyed before the read
 * finishes.
 */
fun observeBanners(
    lifecycleOwner: LifecycleOwner,
    key: String,
    onBannerUpdated: (List<ItemBanner>) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // The default JSON is used both when the remote key is missing and when the remote list is
        // empty or can't be parsed.
        var banners: List<ItemBanner> = readBannerCache(key, SuggestionSource.defaultBannerJson())
        if (AdPolicy.INSTANCE.isDisabled) {
            // Type 3 banners lead to the purchase screen
            banners = banners.filter { banner -> banner.type != 3 }
        }
        // May receive an empty list when filtering removes every banner.
        onBannerUpdated(banners)
    }
}

// Ordinal that is unique per calendar day, used to compare dates
val Calendar.dayNumber: Int
    get() = (this[Calendar.YEAR] * 12 + this[Calendar.MONTH]) * 33 + this[Calendar.DAY_OF_MONTH]

/**
 * Clones the calendar so the receiver is not mutated. Adding -1 day rolls the month and year, so 1
 * January 2024 becomes 31 December 2023.
 */
val Calendar.previousDay: Calendar
    get() = (this.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }

/**
 * Shows the loader at once, before any load state arrives. When the collecting coroutine ends, for
 * example on scope cancellation, the loader is hidden again. The setRetryTime values are passed
 * through unchanged.
 */
fun BaseItemAdapter.bindLoadingState(
    context: Context,
    lifecycleScope: CoroutineScope,
    loadingHelper: LoadingView2,
    noItemContainer: FrameLayout,
    list: RecyclerView,
    noItemView: ItemTitleBinding,
    emptyText: String = context.getString(R.string.no_data),
    emptyIcon: Int = R.drawable.ic_no_data,
    showExploreButton: Boolean = true,
    screen: String = "",
    loadingState: Flow<Boolean> = flowOf(false),
    setRetryTime: (Long) -> Unit = {}
) {
    loadingHelper.show()
    lifecycleScope.launch {
        // combine emits only once both flows have emitted, then keeps each one's latest value. A
        // true flag forces Loading, and only the refresh state is read, so append or prepend
        // errors never change these views.
        val loadStateFlow = loadStateFlow.combine(loadingState) { loadStates, mustLoading ->
            if (mustLoading) LoadState.Loading else loadStates.refresh
        }
        loadStateFlow.collect { loadState ->
            when (loadState) {
                is LoadState.Loading -> {
                    // list is made INVISIBLE rather than GONE so it keeps its layout space. The
                    // container shows only the loader, and return@collect skips the shared error
                    // tail below.
                    loadingHelper.show()
                    list.isInvisible = true
                    noItemContainer.isVisible = true
                    noItemView.root.isVisible = false
                    return@collect
                }

                is LoadState.NotLoading -> {
                    // Success hides the container and calls setRetryTime(0); it returns before the
                    // tail, so the error view is not shown.
                    loadingHelper.hide()
                    list.isVisible = true
                    noItemContainer.isVisible = false
                    setRetryTime(0)
                    return@collect
                }

                is LoadState.Error -> {
                    // NoDataException counts as an empty result rather than a failure: there is no
                    // analytics event and no retry time, and showExploreButton decides whether the
                    // explore button appears.
                    if (loadState.error is NoDataException) {
                        noItemView.subtitleText.text = emptyText
                        noItemView.iconImage.setImageResource(emptyIcon)
                        noItemView.exploreButton.setText(R.string.explore)
                        noItemView.exploreButton.isVisible = showExploreButton
                    } else {
                        // UnknownHostException is thrown when a host name can't be resolved,
                        // usually because there is no connection. It gets its own event name and a
                        // retry time of 500, against 300 for other errors.
                        if (loadState.error is UnknownHostException) {
                            EventFactory.createActionEvent()
                                .setActionScreen(screen)
                                .setActionType("view")
                                .setActionName("load_failed_no_internet")
                                .send(context)
                            setRetryTime(500)
                        } else {
                            EventFactory.createActionEvent()
                                .setActionScreen(screen)
                                .setActionType("view")
                                .setActionName("load_failed")
                                .send(context)
                            setRetryTime(300)
                        }
                        noItemView.subtitleText.setText(R.string.load_failed)
                        noItemView.iconImage.setImageResource(R.drawable.ic_load_failed)
                        noItemView.exploreButton.setText(R.string.retry)
                        noItemView.exploreButton.isVisible = true
                    }
                    loadingHelper.hide()
                    // The error view starts fully transparent. The delay suspends this collector,
                    // so later load states are handled only after the fade-in below has started.
                    noItemView.root.alpha = 0f
                    delay(300)
                }
            }
            // Only the Error branch reaches here, because the other two branches return from the
            // collect lambda.
            noItemView.root.animate().alpha(1f).start()
            list.isInvisible = true
            noItemContainer.isVisible = true
            noItemView.root.isVisible = true
        }
    }.invokeOnCompletion { cause ->
        loadingHelper.hide()
    }
}

/**
 * Registers a local receiver for purchase updates.
 * @param onUpdate callback invoked when a purchase update is broadcast
 * @return the registered receiver
 */
fun Context.registerUpdateReceiver(onUpdate: () -> Unit): BroadcastReceiver {
    // Ignores the intent's contents: any broadcast with this action calls onUpdate. The caller
    // keeps the returned receiver to unregister it from LocalBroadcastManager.
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onUpdate()
        }
    }
    LocalBroadcastManager.getInstance(applicationContext)
        .registerReceiver(receiver, IntentFilter("com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"))
    return receiver
}

fun DialogFragment.showDialogSafely(fragmentManager: FragmentManager, tag: String) {
    try {
        // Checks the dialog's own isAdded and isStateSaved. Any exception thrown by show is logged
        // and swallowed, so the caller is never told that the dialog did not appear.
        if (!isAdded && !isStateSaved) {
            show(fragmentManager, tag)
        }
    } catch (e: Exception) {
        Log.e("Show err", "show dialog err : ", e)
    }
}

/**
 * A null text hides label3 and replaces its listener with a no-op. A non-null text with a null
 * action keeps whatever listener an earlier call set.
 */
fun IosTabBinding.setActionText(text: String?, action: (() -> Unit)?) {
    if (text != null) {
        label3.text = text
        label3.isVisible = true
        action?.let {
            label3.setOnClickListener {
                action()
            }
        }
    } else {
        label3.isVisible = false
        label3.setOnClickListener { }
    }
}

/**
 * The label and the icon run the same action. With null text the label becomes INVISIBLE, which
 * keeps its space, while the icon becomes GONE.
 */
fun IosTabBinding.setBackButton(
    text: String?,
    icon: Int = R.drawable.ic_back,
    action: () -> Unit = {}
) {
    if (text != null) {
        label1.text = text
        label1.isVisible = true
        this.icon.isVisible = true
        label1.setOnClickListener {
            action()
        }
        this.icon.setOnClickListener {
            action()
        }
        this.icon.setImageResource(icon)
    } else {
        label1.isInvisible = true
        this.icon.isVisible = false
    }
}

fun IosTabBinding.setTitle(title: String) {
    label2.text = title
}

fun IosTabBinding.setActionVisible(visible: Boolean) {
    label3.isVisible = visible
}

/**
 * A click counts only if more than debounceTimeMs has passed since the last accepted click, and
 * abs also lets a backwards clock change through. With 1200 ms, clicks at 0, 1000 and 1300 ms run
 * the first and the third.
 */
fun View.setDebouncedClick(debounceTimeMs: Long = 1200L, onClick: (View) -> Unit) {
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if (abs(now - lastClickTime) > debounceTimeMs) {
            onClick(view)
            // Updated only for accepted clicks, so rapid ignored taps do not extend the window. It
            // is set after onClick, so an exception in onClick leaves it unchanged.
            lastClickTime = now
        }
    }
}

/**
 * Same contract as setActionText, applied to the header's actionText.
 */
fun ItemHeaderBinding.setActionTextSecondary(text: String?, action: (() -> Unit)?) {
    if (text != null) {
        actionText.text = text
        actionText.isVisible = true
        action?.let {
            actionText.setOnClickListener {
                action()
            }
        }
    } else {
        actionText.isVisible = false
        actionText.setOnClickListener { }
    }
}

/**
 * Same contract as setBackButton, using the header's subtitleText as the label and iconImage as
 * the icon.
 */
fun ItemHeaderBinding.setBackButtonSecondary(
    text: String?,
    icon: Int = R.drawable.ic_back,
    action: () -> Unit = {}
) {
    if (text != null) {
        subtitleText.text = text
        subtitleText.isVisible = true
        iconImage.isVisible = true
        subtitleText.setOnClickListener {
            action()
        }
        iconImage.setOnClickListener {
            action()
        }
        iconImage.setImageResource(icon)
    } else {
        subtitleText.isInvisible = true
        iconImage.isVisible = false
    }
}

fun ItemHeaderBinding.setTitleSecondary(title: String) {
    titleText.text = title
}

/**
 * Must run before showProgressOnText or setStartIcon; it binds the button's progress drawables to
 * the owner's lifecycle and animates text changes.
 */
fun TextView.bindProgressIndicator(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.bindProgressButton(this)
    attachTextChangeAnimator()
}

fun TextView.showProgressOnText() {
    // Stays disabled until setStartIcon re-enables it, which blocks repeated taps while the
    // spinner shows.
    isEnabled = false
    showProgress {
        buttonTextRes = R.string.loading
        progressColor = Color.WHITE
    }
}

/**
 * When checked, shows a check icon sized to a start_icon_size square next to the text. Otherwise
 * hideProgress restores textId. Both paths re-enable the view, even when the drawable is null.
 */
fun TextView.setStartIcon(context: Context, @StringRes textId: Int, checked: Boolean) {
    if (checked) {
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_check)
        icon?.apply {
            context.resources.getDimensionPixelSize(R.dimen.start_icon_size).let {
                setBounds(0, 0, it, it)
            }
            showDrawable(icon) {
                buttonTextRes = textId
            }
        }
    } else {
        hideProgress(textId)
    }
    isEnabled = true
}

fun Context.setupBannerCarousel(binding: CardIndicatorBinding, lifecycleOwner: LifecycleOwner, key: String) {
    // Epoch millisecond deadline before which auto-scroll is paused; -1 means the user has never
    // dragged. The scroll listener and the loop share it on the main thread.
    var lastTouchedTime = -1L
    lifecycleOwner.lifecycleScope.launch {
        // observeBanners launches its own coroutine, so this one finishes almost at once.
        observeBanners(lifecycleOwner = lifecycleOwner, key = key) {
            setupBannerList(this@setupBannerCarousel, binding, it)
        }
    }
    // Both values are used as milliseconds: one is passed to delay, the other is added to
    // currentTimeMillis.
    val delayTime = DisplayUtils.bannerScrollInterval()
    val delayTimeOnScroll = DisplayUtils.bannerResumeDelay()
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visiblePosition = layoutManager.findFirstVisibleItemPosition()
                binding.indicator.setPosition(visiblePosition)
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag pushes the pause deadline forward. A drag at 10,000 ms with a 3,000 ms
                // resume delay skips every tick until 13,000 ms.
                lastTouchedTime = delayTimeOnScroll + System.currentTimeMillis()
            }
        }
    }
    binding.recyclerView.addOnScrollListener(scrollListener)
    var autoScrollForward = true
    // Scrolls the banners back and forth while started, pausing after the user drags them
    lifecycleOwner.lifecycleScope.launch {
        // The loop is cancelled on stop and restarted on start. autoScrollForward and
        // lastTouchedTime live outside it, so they survive restarts.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (isActive) {
                delay(delayTime)
                if (lastTouchedTime != -1L && lastTouchedTime >= System.currentTimeMillis()) {
                    continue
                }
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val curIndex = layoutManager.findFirstVisibleItemPosition()
                val maxIndex = layoutManager.itemCount - 1
                // No banners: nothing to scroll.
                if (maxIndex < 0) continue
                // Moves back and forth. With three banners the sequence is 0→1, 1→2, then 2→1
                // (forward becomes 2==1, false), then 1→0 (forward becomes true). coerceIn keeps a
                // missing position (-1) or a single banner at index 0.
                if (curIndex < maxIndex && autoScrollForward) {
                    binding.recyclerView.smoothScrollToPosition((curIndex + 1).coerceIn(0, maxIndex))
                } else {
                    binding.recyclerView.smoothScrollToPosition((curIndex - 1).coerceIn(0, maxIndex))
                    autoScrollForward = curIndex == 1
                }
            }
        }
    }
    // Either path removes the scroll listener; removing one that is already gone does nothing.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.currentStateFlow.collect { state ->
            if (state == Lifecycle.State.DESTROYED) {
                binding.recyclerView.removeOnScrollListener(scrollListener)
            }
        }
    }.invokeOnCompletion {
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }
}

fun setupBannerList(context: Context, binding: CardIndicatorBinding, categories: List<ItemBanner>) {
    // A new snap helper is attached only when the list has no fling listener yet, because
    // attaching while another OnFlingListener is set throws IllegalStateException.
    val snapHelper: SnapHelper = PagerSnapHelper()
    binding.indicator.setNumberStep(categories.size)
    binding.indicator.setPosition(0)
    // Type 3 opens the purchase screen. Other types open the banner screen with the ids joined by
    // commas, so [4, 7] becomes "4,7".
    val adapter = CategoryAdapter(categories) {
        EventFactory.createActionEvent()
            .setActionScreen("theme_banner_click")
            .setActionName("type_${it.type}")
            .send(context)
        if (it.type == 3) {
            context.startActivity(Intent(context, PurchaseActivity::class.java))
        } else {
            ThemeBannerActivity.start(context, it.type, it.listId.joinToString(","))
        }
    }
    binding.recyclerView.adapter = adapter
    // Replacing the layout manager on each call resets the scroll position, which matches the
    // indicator being reset to 0.
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    if (binding.recyclerView.onFlingListener == null) {
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }
}

suspend fun readBannerCache(key: String, defaultJson: String): List<ItemBanner> {
    return withContext(Dispatchers.IO) {
        val cacheList = mutableListOf<ItemBanner>()
        val type = object : TypeToken<List<ItemBanner>>() {}.type
        // Any failure while reading or parsing the remote value is swallowed and leaves the list
        // empty, so the default is used. The default is parsed outside the try, so a malformed
        // default throws to the caller.
        try {
            val json = RemoteConfig.getInstance().getString(key, defaultJson)
            cacheList.addAll(Gson().fromJson<List<ItemBanner>>(json, type))
        } catch (_: Exception) {
        }
        if (cacheList.isEmpty()) {
            cacheList.addAll(Gson().fromJson<List<ItemBanner>>(defaultJson, type))
        }
        return@withContext cacheList
    }
}

/**
 * Shorthand for the holder's item view context, usable before the holder is bound.
 */
val RecyclerView.ViewHolder.viewHolderContext: Context
    get() = itemView.context

