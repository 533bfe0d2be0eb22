package util

import android.content.Context
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Shows the view when show is true, otherwise removes it from the layout. */
fun View.showIf(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Columns of a store grid: one per 130dp of screen width, at least three. */
fun calculateSpanCount(context: Context): Int {
    val metrics = context.resources.displayMetrics
    return (metrics.widthPixels / metrics.density / 130f).toInt().coerceAtLeast(3)
}
