package util

import android.content.Context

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
}
