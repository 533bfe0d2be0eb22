/*
 * Shows the album picker's grid through a ListAdapter, using one cell layout for every kind of
 * Item. onBindViewHolder picks the kind per position. The new-album button calls onNewAlbumClick,
 * and an album cell loads its cover with Glide and calls onAlbumClick. A full-span or album-less
 * row shows only a name and takes no clicks.
 */
package app.gallery.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.StringRes
import com.android.launcher3.R
import com.bumptech.glide.Glide
import model.Album

/**
 * The album grid of the album picker: a "new album" button, full-span header rows and albums
 * (cover, name, item count). A click on an album hands it on; the button asks for a new one.
 */
class AlbumAdapter2(
    private val onNewAlbumClick: (() -> Unit)? = null,
    private val onAlbumClick: (Album) -> Unit
) : ListAdapter<AlbumAdapter2.Item, AlbumAdapter2.Holder>(Diff) {

    /**
     * The isNewButton flag wins over the other fields; isFullSpan hides the cover and count
     * whatever the album is.
     */
    data class Item(
        val album: Album? = null,
        val isNewButton: Boolean = false,
        val isFullSpan: Boolean = false
    )

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.thumbnail)
        val name: TextView = view.findViewById(R.id.album_name)
        val count: TextView = view.findViewById(R.id.num_items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.album_grid_cell, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val album = item.album
        // Both visibilities are set on every bind because holders are reused. A cell last bound as
        // a header would otherwise keep its cover hidden.
        holder.cover.visibility = if (item.isFullSpan) View.GONE else View.VISIBLE
        holder.count.visibility = if (album == null || item.isFullSpan) View.GONE else View.VISIBLE
        when {
            item.isNewButton -> {
                holder.name.setText(StringRes.newAlbum)
                holder.cover.setImageDrawable(null)
                holder.itemView.setOnClickListener { onNewAlbumClick?.invoke() }
            }
            album != null && !item.isFullSpan -> {
                holder.name.text = album.name
                holder.count.text = album.items.size.toString()
                Glide.with(holder.cover).load(album.cover?.uri).centerCrop().into(holder.cover)
                holder.itemView.setOnClickListener { onAlbumClick(album) }
            }
            else -> {
                holder.name.text = album?.name ?: ""
                // Clears the listener so a recycled album cell does not keep opening its old
                // album.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is the button flag plus the album's name. A renamed album is therefore seen as
         * a removal and an insert, not as a change.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) =
            oldItem.isNewButton == newItem.isNewButton && oldItem.album?.name == newItem.album?.name

        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
}
