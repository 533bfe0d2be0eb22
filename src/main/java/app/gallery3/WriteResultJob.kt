package app.gallery3

import android.util.Log
import android.widget.Toast
import gallery.GalleryRepository
import model.MediaResult
import app.res.StringRes
import gallery.viewmodel.AlbumFilter

/**
 * Repeats the move with the pending items and album stored when write access was requested. Both
 * are read twice, so they must not change in between.
 */
private suspend fun WriteResultJob(
    repository: GalleryRepository,
    fragment: GallerySelectionFragment
) {
    when (
        val result = repository.moveMedia(fragment.viewModel.pendingItems, fragment.viewModel.pendingAlbumName)
    ) {
        is MediaResult.Failure -> {
            Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
            fragment.setAddInProgress(false)
            Log.d("GallerySelectionFragment", "handleWriteResult: ", result.exception)
        }

        is MediaResult.Success -> {
            val currentFilter = fragment.viewModel.albumFilter.value
            if (currentFilter is AlbumFilter.Custom && currentFilter.name != "Recents") {
                fragment.viewModel.resetAlbumFilter()
            }
            fragment.viewModel.loadAlbum(
                fragment.viewModel.pendingItems,
                fragment.viewModel.pendingAlbumName
            )
            fragment.setAddInProgress(true)
        }
    }
    // Selection mode ends on both success and failure.
    if (fragment.adapter.isSelecting) {
        fragment.adapter.isSelecting = false
    }
}
