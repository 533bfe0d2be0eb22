/*
 * Shows sticker drawable resource ids as 96dp square images in a horizontal row. A tap renders the
 * tapped drawable to a new bitmap of the same pixel size and hands it to onClick. Items are diffed
 * by their resource id alone.
 */
package adapters

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The sticker panel: one row of sticker drawables; a tap hands the sticker on as a bitmap. */
class StickerAdapter(private val onClick: (Bitmap) -> Unit) :
    ListAdapter<Int, StickerAdapter.Holder>(object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // This converts 96dp to pixels, so at a density of 2.0 a cell is 192 px square.
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        return Holder(ImageView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val res = getItem(position)
        holder.image.setImageResource(res)
        holder.image.setOnClickListener {
            // The bitmap is made only when the sticker is tapped. If the resource yields no
            // drawable, the tap does nothing.
            ContextCompat.getDrawable(it.context, res)?.let { d ->
                val size = (it.resources.displayMetrics.density * 96).toInt()
                onClick(d.toBitmap(size, size))
            }
        }
    }
}
