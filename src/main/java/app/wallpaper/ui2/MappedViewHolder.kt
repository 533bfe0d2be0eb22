package app.wallpaper.ui2

import com.qualalin.themes.base.model.BaseItem

/**
 * A row of one list shown by another list's holder: each item is first turned into the model
 * that holder binds (rows that map to nothing stay as they are); the row's lifecycle is handed on.
 */
class MappedViewHolder(
    private val holder: BaseItemViewHolder,
    private val map: (BaseItem) -> BaseItem?,
) : BaseItemViewHolder(holder.itemView) {
    override fun bind(item: BaseItem) {
        map(item)?.let { holder.bind(it) }
    }

    override fun onStart() = holder.onStart()

    override fun onStop() = holder.onStop()

    override fun onRecycled() = holder.onRecycled()

    override fun onDetach() = holder.onDetach()

    override fun onDestroyed() = holder.onDestroyed()
}
