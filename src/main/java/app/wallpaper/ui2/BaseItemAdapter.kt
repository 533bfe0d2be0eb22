/*
 * Subclasses supply onCreateViewHolder. This class chooses view types, binds loaded items, and
 * forwards window attach, detach and recycle events to each BaseItemViewHolder.
 */
package app.wallpaper.ui2

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.qualalin.themes.base.model.BaseItem

/** Paged list of the store's items: the view type is the item's type, rows are the same item by id and type. */
abstract class BaseItemAdapter : PagingDataAdapter<BaseItem, BaseItemViewHolder>(DIFF) {

    /**
     * peek reads without triggering a page load; a placeholder not yet loaded gives type 0.
     */
    override fun getItemViewType(position: Int): Int = peek(position)?.type ?: 0

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        // getItem may trigger loading; a null placeholder is left unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewAttachedToWindow(holder: BaseItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onStart()
    }

    override fun onViewDetachedFromWindow(holder: BaseItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // On each detach, onStop runs before onDetach.
        holder.onStop()
        holder.onDetach()
    }

    override fun onViewRecycled(holder: BaseItemViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BaseItem>() {
            // Identity comes from isSame, and content from data equality.
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) = oldItem.isSame(newItem)

            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) = oldItem == newItem
        }
    }
}
