package app.gallery3

import android.util.Log
import android.widget.Toast
import gallery.GalleryRepository
import model.MediaResult
import app.res.StringRes
import gallery.viewmodel.AlbumFilter

/**
 * Counterpart of the add retry that reports through the delete progress flag. The pending values
 * are read twice, so they must stay unchanged meanwhile.
 */
private suspend fun WriteResultAltJob(
    repository: GalleryRepository,
    fragment: GallerySelectionFragment
) {
    when (
        val result = repository.moveMedia(fragment.viewModel.pendingItems, fragment.viewModel.pendingAlbumName)
    ) {
        is MediaResult.Failure -> {
            Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
            fragment.setDeleteInProgress(false)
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
            fragment.setDeleteInProgress(true)
        }
    }
    // Runs whichever branch was taken.
    if (fragment.adapter.isSelecting) {
        fragment.adapter.isSelecting = false
    }
}
