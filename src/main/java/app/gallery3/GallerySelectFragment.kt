/*
 * A bottom sheet for picking media: each list from allPhotoFlow is mapped to photo or video rows
 * in a selection-mode grid adapter, and the adapter's selected count drives the footer text and
 * whether the title acts as a confirm button. Tapping the title passes the adapter's selected
 * items to onDone and closes the sheet, while tapping the subtitle closes it with no callback.
 * Both collectors are bound to the view lifecycle.
 */
package app.gallery3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.albums.GalleryListAdapter
import app.analytics3.ScreenTracker
import app.bindings.ListBinding
import app.bottomsheet.ExpandedBottomSheet
import res.R
import app.view.isTablet
import androidx.lifecycle.lifecycleScope
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import gallery.viewmodel.GalleryItem
import model.MediaItem
import model.MediaType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * With the defaults, a sheet built without arguments shows no items and discards any selection.
 */
class GallerySelectFragment(
    private val allPhotoFlow: Flow<List<MediaItem>> = emptyFlow(),
    private val onDone: (List<MediaItem>) -> Unit = ::ignoreList
) : ExpandedBottomSheet(), ScreenTracker {
    override fun getScreen() = "gallery_select_photo"
    override fun getExpandedRatio(): Float = 0.95F
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: ListBinding

    private companion object {
        private fun ignoreList(list: List<MediaItem>) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored selection sheet has lost its callback, so it closes itself
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
        // If the fragment is detached, setup is skipped entirely.
        val ctx = context ?: return
        // The same span count goes to the adapter and the grid layout manager, so both agree on
        // the column count.
        val spanCount = when {
            ctx.isTablet() -> resources.getInteger(R.integer.tablet_span_count)
            else -> resources.getInteger(R.integer.photo_span_count)
        }
        val adapter = GalleryListAdapter(requireActivity(), this, spanCount, null).apply {
            setSelectionMode(true)
        }
        binding.itemList.layoutManager = SafeGridLayoutManager(ctx, spanCount)
        binding.itemList.adapter = adapter

        binding.subtitleText.setOnClickListener(::onCancelClick)
        binding.titleText.setOnClickListener { onPhotoSelected(adapter, it) }

        viewLifecycleOwner.lifecycleScope.launch {
            allPhotoFlow
                .collectLatest {
                    // Any type other than PHOTO is shown as a video row.
                    val items = it.map { if (it.type == MediaType.PHOTO) GalleryItem.Photo(it) else GalleryItem.Video(it) }
                    adapter.submitList(items)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.selectedCountFlow
                .collectLatest { count ->
                    val text: String
                    // At zero the title is dimmed and disabled, so a tap cannot deliver an empty
                    // selection.
                    if (count == 0) {
                        binding.titleText.apply {
                            alpha = 0.5F
                            isEnabled = false
                        }
                        text = ctx.getString(R.string.no_item_selected)
                    } else {
                        binding.titleText.apply {
                            alpha = 1F
                            isEnabled = true
                        }
                        text = ctx.getString(R.string.x_photo_y_video, count)
                    }
                    binding.footerText.text = text
                }
        }
    }

    /**
     * The unused View parameter lets this method serve directly as a click listener reference.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onPhotoSelected(adapter: GalleryListAdapter, view: View) {
        // The selection is read before dismiss, while the adapter still holds it.
        onDone(adapter.selectedItems)
        dismiss()
    }
}
