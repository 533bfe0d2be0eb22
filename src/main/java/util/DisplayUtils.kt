package util

import android.content.Context
import android.graphics.Rect

/** Layout numbers of the store's lists: grid columns and the banner carousels' auto-scroll timing. */
object DisplayUtils {
    /** Grid columns for the screen width (see calculateSpanCount). */
    @JvmStatic
    fun getSpanCount(context: Context): Int = calculateSpanCount(context)

    /** Milliseconds between two automatic page turns of a banner carousel. */
    @JvmStatic
    fun bannerScrollInterval(): Long = 3000L

    /** Milliseconds a carousel waits after the user touched it before scrolling again. */
    @JvmStatic
    fun bannerResumeDelay(): Long = 5000L

    /** dp in pixels at the screen's density. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    /** The screen's size in pixels, as a rect at the origin. */
    @JvmStatic
    fun getRect(context: Context): Rect =
        context.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
}
