/*
 * Moves the fragment's pending items into the view model's album name through the repository. On
 * success it clears the shown items when a custom album other than "Recents" is filtered, records
 * the move in the view model and sets the add in-progress flag to true. On failure it shows a
 * toast, sets the flag to false and logs the exception. Selection mode ends either way.
 */
package app.gallery3

import android.util.Log
import android.widget.Toast
import gallery.GalleryRepository
import model.MediaResult
import app.res.StringRes
import gallery.viewmodel.AlbumFilter

internal suspend fun WriteResultJob(
    repository: GalleryRepository,
    fragment: GallerySelectionFragment
) {
    when (
        val result = repository.moveMedia(fragment.pendingItems, fragment.viewModel.albumName)
    ) {
        is MediaResult.Failure -> {
            Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
            fragment.setAddInProgress(false)
            Log.d("GallerySelectionFragment", "handleWriteResult: ", result.exception)
        }

        is MediaResult.Success -> {
            val currentFilter = fragment.viewModel.filter.value
            if (currentFilter is AlbumFilter.Custom && currentFilter.name != "Recents") {
                fragment.viewModel.clearAlbumItems()
            }
            fragment.viewModel.moveItems(
                fragment.pendingItems,
                fragment.viewModel.albumName
            )
            fragment.setAddInProgress(true)
        }
    }
    // This runs after both branches, so selection mode ends whatever the move's outcome.
    if (fragment.adapter.isSelectionMode) {
        fragment.adapter.setSelectionMode(false)
    }
}
