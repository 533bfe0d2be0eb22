/*
 * Backs a photo grid that lets the user select several photos, keyed by each item's URI string,
 * and publishes the selection mode and the selected count as StateFlows. Subclasses provide
 * PhotoViewHolder rows. Each row loads its thumbnail through Glide, and ThumbnailListener posts
 * the finished image onto the attached RecyclerView with a short cross-fade. A tap either toggles
 * the item's selection or opens the details screen, depending on the mode. A long press turns
 * selection mode on and selects the pressed item. Whenever the mode changes, refreshVisibleItems
 * redraws the on-screen overlays directly and notifies the rows that are off screen.
 */
package app.albums

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.qualalin.photos.details.PhotoDetailsActivity
import model.MediaItem
import gallery.viewmodel.AlbumFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The source filter is used only when a photo is opened, to decide whether an album name goes with
 * the details intent, and setSource can replace it.
 */
abstract class PhotoSelectionAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private var source: AlbumFilter?
) : GalleryAdsAdapter(mOwner, mFragmentOwner) {

    private var isSelection = false
    private val selectionFlow = MutableStateFlow(false)
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Keyed by uri.toString(), so two MediaItem objects with the same URI count as a single
     * selection.
     */
    private val selected = hashMapOf<String, MediaItem>()
    /**
     * Holds selected.size. Every method that changes selected also sets this value, so collectors
     * always see the current count.
     */
    private val selectedCount = MutableStateFlow(selected.size)

    protected inner class ThumbnailListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide carry on with its usual failure handling for the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning true tells Glide the resource was handled here, so the image reaches the
            // target only through the posted 100 ms cross-fade. With no RecyclerView attached the
            // result is false, and Glide sets the image itself.
            return recyclerView?.let { rv ->
                System.currentTimeMillis()
                rv.post {
                    target?.onResourceReady(resource, DrawableCrossFadeTransition(100, true))
                }
                true
            } == true
        }
    }

    abstract inner class PhotoViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * The URI last requested for this holder. Binding the same URI again skips a new Glide
         * load, while a different item starts a fresh one.
         */
        private var currentId: String? = null

        fun bind(model: MediaItem) {
            if (currentId == model.uri.toString()) {
                // already bound..
                return
            }
            currentId = model.uri.toString()
            Glide.with(itemView.context)
                .load(model.uri)
                .centerCrop()
                .listener(ThumbnailListener())
                .into(imageView)
        }

        abstract val imageView: ImageView

        abstract fun setSelected(selected: Boolean)

        abstract fun refreshOverlay()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that ThumbnailListener and refreshVisibleItems can reach the list. It is cleared
        // on detach, and both then fall back or return early.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    val selectionModeFlow: StateFlow<Boolean> get() = selectionFlow
    val selectedItems: List<MediaItem> get() = selected.values.toList()
    val selectedCountFlow: StateFlow<Int> get() = selectedCount
    protected val selectedSet: Map<String, MediaItem> get() = selected
    val isSelectionMode get() = isSelection

    /**
     * Returns the item's new state. If the item is absent it is added and the method returns true;
     * if present it is removed and returns false. The count flow is updated in both branches.
     */
    protected fun toggleSelection(model: MediaItem): Boolean {
        val removed = selected.containsKey(model.uri.toString())
        if (removed) {
            selected.remove(model.uri.toString())
            selectedCount.value = selected.size
            return false
        } else {
            selected[model.uri.toString()] = model
            selectedCount.value = selected.size
            return true
        }
    }

    fun setSource(source: AlbumFilter?) {
        this.source = source
    }

    /**
     * Turning the mode off also empties the selection and resets the count to 0. Turning it on
     * keeps any existing selection.
     */
    fun setSelectionMode(isSelection: Boolean) {
        selectionFlow.value = isSelection
        this.isSelection = isSelection
        if (!isSelection) {
            selected.clear()
            selectedCount.value = 0
        }
        refreshVisibleItems()
    }

    protected fun PhotoViewHolder.bindClickListeners(model: MediaItem) {
        imageView.setOnClickListener {
            // The mode is read when the click happens, not when the row was bound, so rows bound
            // earlier follow a later mode change.
            if (isSelectionMode) {
                val isSelected = toggleSelection(model)
                setSelected(isSelected)
            } else {
                val context = itemView.context
                val intent = Intent(itemView.context, PhotoDetailsActivity::class.java)
                intent.putExtra("extra_id", model.id)
                intent.putExtra("extra_uri", model.uri.toString())
                intent.putExtra("extra_is_trash", model.isFile)
                intent.putExtra("extra_with_cache", true)
                (source as? AlbumFilter.Custom)?.let { album ->
                    if (album.isSelected) {
                        intent.putExtra("extra_album_name", album.name)
                    }
                }
                context.startActivity(intent)
            }
        }
        imageView.setOnLongClickListener {
            if (isSelectionMode) {
                // A long press during selection mode is not consumed, so it neither toggles the
                // item nor opens anything.
                return@setOnLongClickListener false
            }
            // Selection mode is switched on first, and that call refreshes the visible rows,
            // before the pressed item is toggled into the selection.
            setSelectionMode(true)
            val isSelected = toggleSelection(model)
            setSelected(isSelected)
            true
        }
    }

    fun refreshVisibleItems() {
        val recyclerView = recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Refresh visible views
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            (recyclerView.findViewHolderForAdapterPosition(position) as? PhotoViewHolder)
                ?.refreshOverlay()
        }

        // Notify changes for items above the visible range
        if (firstVisibleItemPosition > 0) {
            notifyItemRangeChanged(0, firstVisibleItemPosition)
        }

        // Notify changes for items below the visible range
        if (lastVisibleItemPosition + 1 < itemCount) {
            notifyItemRangeChanged(
                lastVisibleItemPosition + 1,
                itemCount - lastVisibleItemPosition - 1
            )
        }
    }
}
