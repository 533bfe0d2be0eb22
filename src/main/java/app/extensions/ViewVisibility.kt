package app.extensions

import android.view.View

/** Shows the view (VISIBLE). */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Hides the view and drops its space (GONE). */
fun View.hideView() {
    visibility = View.GONE
}
