package ext

import android.view.View
import android.view.ViewGroup

/** Sets the view's margins; a side given as -1 keeps its margin. */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (left != -1) params.leftMargin = left
    if (top != -1) params.topMargin = top
    if (right != -1) params.rightMargin = right
    if (bottom != -1) params.bottomMargin = bottom
    layoutParams = params
}
