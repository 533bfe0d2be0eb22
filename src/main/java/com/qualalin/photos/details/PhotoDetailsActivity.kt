package com.qualalin.photos.details

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.qualalin.photos.service.DeleteService
import data.FavoritesRepository
import databinding.ActivityPhotoDetailsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaItem
import model.MediaType
import res.R
import app.gallery2.SwipeDirection
import app.gallery2.ViewMode
import utils.awaitFadeIn
import utils.awaitFadeOut
import utils.formatDateTime
import utils.formatTime
import utils.startServiceCompat

class PhotoDetailsActivity : BaseActivity() {

    private val viewModel: PhotoDetailsViewModel by viewModels()

    private var binding: ActivityPhotoDetailsBinding? = null
    private lateinit var adapter: PhotoPagerAdapter
    private lateinit var favoritesRepository: FavoritesRepository
    private lateinit var viewMode: StateFlow<ViewMode>
    private lateinit var mutableViewMode: MutableStateFlow<ViewMode>
    private lateinit var swipeDirection: SwipeDirection
    private var initialPositionHandled = false
    private var isViewOnly = false
    private var currentPosition = 0

    var pendingUri: Uri? = null

    private fun setupPager(binding: ActivityPhotoDetailsBinding) {
        adapter = PhotoPagerAdapter(::animateExit)
        binding.viewPager.adapter = adapter
    }

    private fun animateExit() {
        finishAfterTransition()
    }

    private fun applyViewMode(mode: ViewMode) {
        binding?.header?.root?.isVisible = mode == ViewMode.DETAILS
    }

    private fun observeState(binding: ActivityPhotoDetailsBinding, initialPath: String?, initialId: Long) {
        lifecycleScope.launch {
            viewModel.items.collect { items ->
                adapter.submitList(items) {
                    scrollToInitialItem(items, binding, initialPath, initialId)
                }
                val currentItem = binding.viewPager.currentItem
                Log.d("PhotoDetailsScreen", "onCreate: update list $currentItem")
                currentPosition = currentItem
            }
        }
        lifecycleScope.launch {
            viewMode.collect { mode ->
                applyViewMode(mode)
            }
        }
        lifecycleScope.launch {
            // Re-renders the header whenever the list, favorites or current index changes; an
            // out-of-range index leaves it untouched.
            combine(viewModel.items, favoritesRepository.favoriteIds, viewModel.currentIndex) { items, favoriteIds, index ->
                if (index >= 0 && index < items.size) {
                    val item = items[index]
                    // Items with a non-positive id get blank date and time.
                    if (item.id > 0L) {
                        binding.header.dateText.text = formatDateTime(this@PhotoDetailsActivity, item.date)
                        binding.header.timeText.text = formatTime(item.date)
                    } else {
                        binding.header.dateText.text = ""
                        binding.header.timeText.text = ""
                    }
                    binding.favoriteButton.setImageResource(
                        if (favoriteIds.contains(item.id)) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
                    )
                    // In view-only mode the edit and more buttons are left as they are.
                    if (!isViewOnly) {
                        binding.header.editButton.isVisible = item.type == MediaType.PHOTO && item.id != -1L
                        binding.header.moreButton.isVisible = item.id != -1L
                    }
                }
            }.collect()
        }
    }

    // Once the list is committed, jumps to the item that opened the screen (only the first time).
    private fun scrollToInitialItem(
        items: List<MediaItem>,
        binding: ActivityPhotoDetailsBinding,
        fallbackPath: String?,
        fallbackId: Long
    ) {
        // A single item without id is a placeholder, not the real list yet
        if (items.size == 1 && items.first().id == -1L) return
        val target: Comparable<*>? = pendingUri ?: fallbackPath
        // A content URI whose last path segment is numeric supplies the id, e.g. a URI ending in
        // "/42" gives 42. A non-numeric segment or any other scheme falls back to fallbackId.
        val targetId = if (pendingUri?.scheme == "content") {
            try {
                pendingUri?.lastPathSegment?.toLong() ?: fallbackId
            } catch (e: Exception) {
                fallbackId
            }
        } else {
            fallbackId
        }
        // Cleared before matching so a later list emission never reuses this URI.
        pendingUri = null
        // Runs only once, only with a path, URI or id to match, and never on an empty list.
        if (!initialPositionHandled && (target != null || targetId != -1L) && items.isNotEmpty()) {
            val index = items.indexOfFirst { it.uri == target || it.id == targetId }
            // Index 0 is where the pager already starts and -1 means no match, so neither needs a
            // jump.
            if (index > 0) {
                // Leaves immersive mode first so the jump lands with the header and selection list
                // visible.
                if (viewMode.value != ViewMode.DETAILS) {
                    mutableViewMode.value = ViewMode.DETAILS
                    adapter.setImmersive(false)
                    swipeDirection = SwipeDirection.NONE
                }
                (binding.viewPager.getChildAt(0) as? RecyclerView)?.H1(index)
                binding.selectListView.setSelectedIndex(index)
            }
            // Set even when no item matched, so later list updates never move the pager again.
            initialPositionHandled = true
        }
    }

    private fun showSuccess(binding: ActivityPhotoDetailsBinding) {
        lifecycleScope.launch {
            binding.successView.awaitFadeIn()
            // Keeps the success view on screen for 500 ms between fades.
            delay(500L)
            binding.successView.awaitFadeOut()
        }
    }

    private fun toggleFavorite() {
        lifecycleScope.launch {
            val item = adapter.currentItem ?: return@launch
            // Only items with a positive id can be favorited; others show a toast.
            if (item.id > 0L) {
                favoritesRepository.toggleFavorite(item.id)
            } else {
                Toast.makeText(applicationContext, R.string.favorite_not_supported, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun itemDeletedCallback(item: MediaItem): suspend (String) -> Boolean = {
        onItemDeleted(item)
        true
    }

    /**
     * The String argument is unused; this reports true as soon as the service start is requested.
     */
    private fun deleteFromInternalCallback(path: String): suspend (String) -> Boolean = {
        val intent = Intent("action_delete_from_internal")
        intent.setClass(this, DeleteService::class.java)
        intent.putExtra("extra_uri", arrayOf(path))
        startServiceCompat(this, intent)
        true
    }

    private fun pathDeletedCallback(path: String): suspend (String) -> Boolean = {
        onPathDeleted(path)
        viewModel.remove(path)
        true
    }

    private suspend fun showListItems(items: List<String>) {
        // Views are only touched on the main thread.
        withContext(Dispatchers.Main) {
            binding?.selectListView?.setListItems(items)
        }
    }

    class DetailsFragment : Fragment() {
        private val viewModel: PhotoDetailsViewModel by activityViewModels()
    }
}
