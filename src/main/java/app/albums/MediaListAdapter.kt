/*
 * Binds every GalleryItem kind into one cell layout and picks a view type by kind: 0 for fillers
 * and empty cells, 1 for pictured cells, 7 for months and 17 for the other full-row items. Cells
 * of types 0 and 1 get a fixed height, while the row types hide their image and show only text.
 * Labels are built per kind, pictures are loaded with Glide into the cell's image, and clicks are
 * wired again on every bind.
 */
package app.albums

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.bumptech.glide.Glide
import gallery.viewmodel.GalleryItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The gallery lists' adapter: one cell per [GalleryItem]. Media, years, weeks and days show their
 * picture; months, headers and the summary take a whole row (view types 7 and 17) and show text.
 * A tap on any item but a filler goes to [onClick].
 */
open class MediaListAdapter(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val onClick: (GalleryItem) -> Unit
) : ListAdapter<GalleryItem, MediaListAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.gallery_cell_image)
        val label: TextView = view.findViewById(R.id.gallery_cell_label)
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is GalleryItem.Month -> 7
        is GalleryItem.Header, is GalleryItem.Summary, is GalleryItem.Section,
        is GalleryItem.Recents, is GalleryItem.Divider, GalleryItem.Spacer -> 17
        // Filler and empty cells share the height of picture cells but get no click.
        GalleryItem.Filler, GalleryItem.Empty -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_media_cell, parent, false)
        val holder = Holder(view)
        // The height is fixed once per created holder. Rows of other types keep the layout's own
        // height and hide the image, so only the label shows.
        if (viewType == 1 || viewType == 0) {
            view.layoutParams.height = parent.resources.getDimensionPixelSize(R.dimen.gallery_cell_height)
        } else {
            holder.image.visibility = View.GONE
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val res = holder.itemView.resources
        // Month uses Calendar, whose months count from 0, so item.month is passed as a 0-based
        // month. clear() zeroes the other fields, so the date is midnight on the first of that
        // month. Day cells show "+N" for N hidden items, such as "+3", and nothing when none are
        // hidden.
        holder.label.text = when (item) {
            is GalleryItem.Year -> item.year.toString()
            is GalleryItem.Month -> SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                Calendar.getInstance().apply { clear(); set(item.year, item.month, 1) }.time
            )
            is GalleryItem.Summary -> res.getString(R.string.gallery_summary, item.photoCount, item.videoCount)
            is GalleryItem.Header -> res.getString(item.titleRes)
            is GalleryItem.Section -> res.getString(item.titleRes)
            is GalleryItem.Recents -> item.albums.joinToString("  ") { it.name }
            is GalleryItem.DayCover -> if (item.hidden > 0) "+${item.hidden}" else ""
            is GalleryItem.DayThumb -> if (item.hidden > 0) "+${item.hidden}" else ""
            else -> ""
        }
        val picture: Any? = when (item) {
            is GalleryItem.Photo -> item.item.uri
            is GalleryItem.Video -> item.item.uri
            is GalleryItem.Favorite -> item.item.uri
            is GalleryItem.DayCover -> item.item.uri
            is GalleryItem.DayThumb -> item.item.uri
            is GalleryItem.DayPair -> item.item.uri
            is GalleryItem.Year -> item.cover
            is GalleryItem.Week -> item.cover
            else -> null
        }
        // A cell with no picture has its visible image cleared, so a recycled cell does not keep
        // another item's picture. Images hidden for the row types are left alone.
        if (picture != null) Glide.with(fragment).load(picture).into(holder.image)
        else if (holder.image.visibility == View.VISIBLE) holder.image.setImageDrawable(null)
        // The listener is removed rather than left in place, because a recycled holder would
        // otherwise still fire for its previous item.
        if (item == GalleryItem.Filler || item == GalleryItem.Spacer || item == GalleryItem.Empty) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GalleryItem>() {
            // Both checks use equality, so an item that changes at all is treated as a removal
            // plus an insertion rather than an in-place update.
            override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem) = oldItem == newItem
        }
    }
}
