/*
 * Bottom sheet that lets the user pick an existing album or name a new one, passing the choice to
 * onSelect and then dismissing. Album lists from the subclass's albumsFlow go through
 * AlbumFlowCollector, get a new-album button and a full-width header item in front, and are
 * submitted to a grid adapter. updateSelectingModels stores the selected media and fills a footer
 * with their counts and a thumbnail of the first item. onViewCreated replays the stored list once
 * the views exist.
 */
package app.gallery.album

import model.Album
import model.MediaItem
import model.MediaType
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.analytics3.ScreenTracker
import app.bindings.RecyclerBinding
import app.bottomsheet.ExpandedBottomSheet
import app.bottomsheet.InputDialogFragment
import app.res.AttrRes
import app.res.DimenRes
import app.res.StringRes
import app.view.isTablet
import app.view.safeShow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import gallery.GalleryRepository

abstract class AlbumPickerSheet : ExpandedBottomSheet(), ScreenTracker {

    companion object {}

    abstract val albumsFlow: Flow<List<Album>>
    override fun getExpandedRatio() = .95f

    override fun getScreen(): String = "gallery_album_bottom_sheet"

    private lateinit var binding: RecyclerBinding
    private lateinit var adapter: AlbumAdapter2
    /**
     * Last list given to updateSelectingModels, kept so the footer can be filled once the view is
     * built.
     */
    private var models: List<MediaItem> = emptyList()
    /**
     * Receives the chosen album, whether it was tapped in the grid or created in the dialog. It
     * defaults to a no-op.
     */
    var onSelect: (Album) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When restored from saved state, the sheet is dismissed and setStyle is skipped. onSelect is not
        // saved in the Bundle, so after recreation it holds the no-op default.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, AttrRes.albumSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        trackScreen()
        val ctx = context ?: return

        adapter = AlbumAdapter2(
            onNewAlbumClick = { showNewAlbumDialog() },
            onAlbumClick = { onSelect(it); dismiss() }
        )

        // The column count is read from a resource, and tablets get their own value. Header items
        // use this same count as their span width.
        val columns = if (ctx.isTablet()) {
            resources.getInteger(DimenRes.albumColumnsTablet)
        } else {
            resources.getInteger(DimenRes.albumColumns)
        }
        binding.recyclerView.layoutManager = SafeGridLayoutManager(ctx, columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items flagged isFullSpan, such as the header, take every column. Other
                    // items, and positions past the end of the list, take one.
                    return if (adapter.currentList.getOrNull(position)?.isFullSpan == true) columns else 1
                }
            }
        }
        binding.recyclerView.adapter = adapter
        // Applies any media list that was stored before the view existed.
        updateSelectingModels()

        binding.titleText.setOnClickListener { dismiss() }

        val repository = GalleryRepository.getInstance(ctx)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels work on an older list when a newer one arrives. The collection
            // stops when the view lifecycle ends.
            AlbumFlowCollector(albumsFlow, repository).collectLatest { albums ->
                val newItems = mutableListOf<AlbumAdapter2.Item>()
                // Each list is rebuilt in the same order: the new-album button, then the header
                // spanning the full row, then one item per album.
                newItems.add(AlbumAdapter2.Item(isNewButton = true))
                newItems.add(AlbumAdapter2.Item(
                    album = Album(name = ctx.getString(StringRes.headerAlbumName)),
                    isFullSpan = true
                ))
                newItems.addAll(albums.map { AlbumAdapter2.Item(album = it) })
                adapter.submitList(newItems)
            }
        }
    }

    /**
     * The default argument re-applies the stored list. The list is stored even if there is no
     * context, so a later call can still show it.
     */
    fun updateSelectingModels(models: List<MediaItem> = this.models) {
        this.models = models
        val ctx = context ?: return
        if (models.isEmpty()) {
            binding.footerRow.visibility = View.GONE
            return
        }
        binding.footerRow.visibility = View.VISIBLE
        val photoCount = models.count { it.type == MediaType.PHOTO }
        val videoCount = models.count { it.type == MediaType.VIDEO }
        // For example, 3 photos and 2 videos format the combined string with (3, 2), and 4 photos
        // with no videos format the photo-only string with 4.
        binding.emptyText.text = when {
            photoCount > 0 && videoCount > 0 -> ctx.getString(StringRes.selectedPhotosAndVideos).format(photoCount, videoCount)
            photoCount > 0 -> ctx.getString(StringRes.selectedPhotos).format(photoCount)
            else -> ctx.getString(StringRes.selectedVideos).format(videoCount)
        }
        Glide.with(binding.iconView)
            .load(models.firstOrNull()?.uri)
            .centerCrop()
            .into(binding.iconView)
    }

    private fun showNewAlbumDialog() {
        // Reuses a dialog already attached under the same tag instead of creating a second one.
        val existing = parentFragmentManager.findFragmentByTag("new_album_dialog") as? InputDialogFragment
        val dialog = existing ?: InputDialogFragment()
        dialog.showInput(
            titleRes = StringRes.newAlbum,
            messageRes = StringRes.newAlbumDescription,
            inputVisible = true,
            onConfirm = { text ->
                val name = text.trim().toString()
                when {
                    // The trimmed name must be 1 to 30 characters long. For example, " Trip "
                    // becomes "Trip" and is accepted, while a blank entry trims to empty and shows
                    // a toast. The Boolean result is passed back to InputDialogFragment.
                    name.length > 30 -> { Toast.makeText(context, StringRes.albumNameTooLong, Toast.LENGTH_LONG).show(); false }
                    name.isEmpty()   -> { Toast.makeText(context, StringRes.albumNameEmpty, Toast.LENGTH_LONG).show(); false }
                    else             -> { onSelect(Album(name = name)); dismiss(); true }
                }
            }
        )
        dialog.safeShow(parentFragmentManager, "new_album_dialog")
    }
}
