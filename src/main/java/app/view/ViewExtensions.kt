/*
 * Extension helpers for views, colors, dates, locale, window size, image loading, dialogs and
 * pager scrolling. Clip reveal state is kept in view tags. The direction is set first and read on
 * each fraction change. animateClipFraction drives setClipFraction frame by frame. Click
 * debouncing shares one timestamp across every listener, so a click on any view blocks clicks on
 * all others for the interval.
 */
package app.view

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.TransitionOptions
import java.util.Calendar
import java.util.Locale

// Shared by all debounced click listeners
private var lastClickTime: Long = 0

fun View.getClipFraction(): Float {
    // With no stored tag the fraction is 1, the fully revealed state.
    return getTag(IdResources.clip_fraction) as? Float ?: 1f
}

// Direction 2 reveals from the bottom edge, 3 from the top edge, any other value from the center.
fun View.setClipFraction(fraction: Float) {
    // With no direction tag this reads 1, which falls into the center case.
    val rect = when (this.getClipDirection()) {
        2 -> {
            // Example: height 100 at fraction 0.25 gives top 75, leaving the lowest 25 pixels
            // visible.
            val top = (height * (1 - fraction)).toInt()
            Rect(0, top, width, height)
        }
        3 -> {
            val bottom = (height * fraction).toInt()
            Rect(0, 0, width, bottom)
        }
        else -> {
            // Example: a 200x100 view at fraction 0.5 gives cx 100 and cy 50, half-extents 50 and
            // 25, so Rect(50, 25, 150, 75).
            val cx = width / 2f
            val cy = height / 2f
            val dw = cx * fraction
            val dh = cy * fraction
            val left = (cx - dw).toInt()
            val top = (cy - dh).toInt()
            val right = (cx + dw).toInt()
            val bottom = (cy + dh).toInt()
            Rect(left, top, right, bottom)
        }
    }

    this.clipBounds = rect
    // The fraction is stored after clipping so getClipFraction reports the last value applied.
    setTag(IdResources.clip_fraction, fraction)
}

fun View.getClipDirection(): Int {
    return getTag(IdResources.clip_direction) as? Int ?: 1
}

fun View.setClipDirection(direction: Int) {
    setTag(IdResources.clip_direction, direction)
}

/**
 * Interpolates each channel linearly and truncates toward zero, so red from 0 to 255 at fraction
 * 0.5 gives 127.
 */
private val argbEvaluator = TypeEvaluator<Int> { fraction, startValue, endValue ->

    val startA: Int = Color.alpha(startValue)
    val startR: Int = Color.red(startValue)
    val startG: Int = Color.green(startValue)
    val startB: Int = Color.blue(startValue)

    val endA: Int = Color.alpha(endValue)
    val endR: Int = Color.red(endValue)
    val endG: Int = Color.green(endValue)
    val endB: Int = Color.blue(endValue)

    val r = startR + ((endR - startR) * fraction).toInt()
    val g = startG + ((endG - startG) * fraction).toInt()
    val b = startB + ((endB - startB) * fraction).toInt()
    val a = startA + ((endA - startA) * fraction).toInt()

    Color.argb(a, r, g, b)
}

fun getArgbEvaluator(): TypeEvaluator<Int> {
    return argbEvaluator
}

/**
 * The animator is returned unstarted, so the caller must start it. Each update frame passes its
 * value to setClipFraction.
 */
fun View.animateClipFraction(from: Float, to: Float): Animator {
    val animator = ValueAnimator.ofFloat(from, to).apply {
        addUpdateListener { applyClipFraction(this@animateClipFraction, it) }
    }
    return animator
}

private fun applyClipFraction(view: View, anim: ValueAnimator) {
    // The cast holds because the animator was built with ofFloat.
    val fraction = anim.animatedValue as Float
    view.setClipFraction(fraction)
}

fun dpToPx(dp: Float, context: Context): Int {
    // The result is truncated, so 3dp at density 1.5 gives 4.5 and then 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}

fun dpToPxInt(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun RecyclerView.ViewHolder.getViewHolderContext(): Context = this.itemView.context

val RecyclerView.ViewHolder.context: Context get() = itemView.context

// Key that orders dates by day; not a count of days.
fun Calendar.calendarToDayNumber(): Int = (this.get(Calendar.YEAR) * 12 + this.get(Calendar.MONTH)) * 33 + this.get(Calendar.DAY_OF_MONTH)

fun View.setDebouncedClickListener(
    debounceInterval: Long = 1000L,
    listener: (View) -> Unit,
) {
    this.setOnClickListener {
        onDebouncedClick(debounceInterval, listener, it)
    }
}

private fun onDebouncedClick(
    debounceInterval: Long,
    listener: (View) -> Unit,
    v: View?,
) {
    val currentTime = System.currentTimeMillis()
    val timeSinceLastClick = currentTime - lastClickTime

    // Example: with the last click at 5000 and the current time 5800, 800 is within 1000 and the
    // click is dropped. If the clock has gone backwards, the click is let through.
    if (timeSinceLastClick <= debounceInterval && currentTime >= lastClickTime) {
        return
    }

    listener(v!!)

    // The timestamp is updated only after the listener returns normally.
    lastClickTime = currentTime
}

fun getLanguagePrefs(context: Context): SharedPreferences {
    val prefs: SharedPreferences = context.getSharedPreferences(
        "language", Context.MODE_PRIVATE
    )
    return prefs
}

fun applySavedLanguage(activity: Context) {
    val langPrefs = getLanguagePrefs(activity)
    // The stored value is split on underscores into language and country, so en_US becomes
    // Locale("en", "US"). Trailing empty pieces are dropped first.
    val languageData = langPrefs.getString("language_selected", "") ?: ""
    if (languageData.isNotEmpty()) {
        var arrstring = languageData.split("_".toRegex()).toTypedArray()
        arrstring = arrstring.dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(arrstring[0], arrstring[1])
        val res = activity.getResources()
        val dm = res.getDisplayMetrics()
        val conf = res.getConfiguration()
        conf.setLocale(locale)
        // This changes only the configuration of the given context's resources.
        res.updateConfiguration(conf, dm)
    }
}

fun Context.getWindowBounds(): Rect {
    // On API 30 and above the current window's bounds are used. Older versions report the
    // display's full real size anchored at 0,0.
    if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics: WindowMetrics =
            getSystemService(WindowManager::class.java).getCurrentWindowMetrics()
        return windowMetrics.bounds
    } else {
        val display: Display =
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getRealSize(point)
        return Rect(0, 0, point.x, point.y)
    }
}

/**
 * The receiver is cloned so it stays unchanged. Calendar.add rolls over month and year, so March 1
 * becomes the last day of February.
 */
fun Calendar.getPreviousDay(): Calendar = (this.clone() as Calendar).apply {
    add(Calendar.DAY_OF_MONTH, -1)
}

fun <T> RequestBuilder<T>.applyCrossFade(): RequestBuilder<T> {
    val builder = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder()
        .setCrossFadeEnabled(true)
        .build()

    // The memory cache is skipped and only transformed resources go to disk. The cross-fade lets
    // the new image fade over what was shown.
    return skipMemoryCache(true)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(builder) as TransitionOptions<*, in T>)
}

fun Context.isTablet(): Boolean {
    return resources.getBoolean(BoolResources.is_tablet)
}

fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    // show is attempted only before the fragment is added and while the host state is not yet
    // saved.
    if (!isAdded && !isStateSaved) {
        // Exceptions from show are logged and not rethrown.
        try {
            show(fragmentManager, tag)
        } catch (e: Exception) {
            Log.e("ViewExtentions", "safeShow: ", e)
        }
    }
}

fun ViewPager2.scrollPagerTo(position: Int, smoothPagerAnimation: Boolean = true) {
    // The pager's first child is its internal RecyclerView. Without one the call does nothing.
    val recyclerView = getChildAt(0) as? RecyclerView ?: return

    // No scroll is issued when the target is already the first visible item.
    if ((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == position) return
    if ((recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() == position) return

    if (smoothPagerAnimation) {
        recyclerView.smoothScrollToPosition(position)
    } else {
        recyclerView.scrollToPosition(position)
    }
}
