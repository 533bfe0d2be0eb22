package app.recycler

import androidx.recyclerview.widget.RecyclerView
import ui.adapter.BaseViewHolder

private inline fun RecyclerView.forEachHolder(action: (BaseViewHolder) -> Unit) {
    for (i in 0 until childCount) {
        (getChildViewHolder(getChildAt(i)) as? BaseViewHolder)?.let(action)
    }
}

/** The screen left: the shown rows stop as if detached. */
fun RecyclerView.pause() = forEachHolder { it.onDetach() }

/** The screen is back: the shown rows start again. */
fun RecyclerView.resume() = forEachHolder { it.onAttach() }

object RecyclerUtils {
    fun attach(recyclerView: RecyclerView) = recyclerView.resume()

    /** The view is gone: the shown rows let go of what they hold. */
    fun detach(recyclerView: RecyclerView) = recyclerView.forEachHolder { it.onRecycle() }
}
