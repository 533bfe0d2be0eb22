/*
 * Moves the given media items into the named album through the repository, then brings the
 * fragment's view model, adapter and in-progress flag in line with the outcome. On success the
 * move is also recorded in the view model. A RecoverableSecurityException on Android 11 or later
 * instead stores the album name and items on the fragment and launches a media write request for
 * the same items. Any other failure, or a missing context, resets the add flag to false.
 */
package app.gallery3

import android.app.RecoverableSecurityException
import android.os.Build
import android.util.Log
import android.widget.Toast
import gallery.GalleryRepository
import model.MediaItem
import model.MediaResult
import app.res.StringRes
import app.gallery.createMediaWriteRequest
import gallery.viewmodel.AlbumFilter

internal suspend fun AddToAlbumJob(
    repository: GalleryRepository,
    items: List<MediaItem>,
    albumName: String,
    fragment: GallerySelectionFragment
) {
    when (val result = repository.moveMedia(items, albumName)) {
        is MediaResult.Success -> {
            val currentFilter = fragment.viewModel.filter.value
            // Only a custom album filter not named "Recents" has its shown items cleared before
            // the move is recorded; other filters keep their list.
            if (currentFilter is AlbumFilter.Custom && currentFilter.name != "Recents") {
                fragment.viewModel.clearAlbumItems()
            }
            if (fragment.adapter.isSelectionMode) {
                fragment.adapter.setSelectionMode(false)
            }
            fragment.viewModel.moveItems(items, albumName)
            // The success path passes true here, while the plain failure branch and the
            // missing-context exit pass false.
            fragment.setAddInProgress(true)
        }

        is MediaResult.Failure -> {
            val ctx =
                fragment.context ?: run {
                    fragment.setAddInProgress(false)
                    return
                }

            // on Android 11+ the user is asked for write access to the items
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && result.exception is RecoverableSecurityException) {
                // Album name and items are stored before launching, since the launcher receives
                // only the write request built from the items.
                fragment.setPendingAlbumName(albumName)
                fragment.setPendingItems(items)

                try {
                    fragment.addToAlbumLauncher
                        .launch(
                            ctx.contentResolver.createMediaWriteRequest(items)
                        )
                } catch (e: Exception) {
                    Log.e("GallerySelectionFragment", "handleAddToAlbum: ", e)
                    // If building or launching the request throws, the view model's album name and
                    // pending selection are cleared and a toast is shown.
                    fragment.viewModel.clearAlbumName()
                    fragment.viewModel.clearPendingSelection()
                    Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
                }
            } else {
                fragment.setAddInProgress(false)
                Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
                Log.d("GallerySelectionFragment", "handleAddToAlbum: ", result.exception)
                if (fragment.adapter.isSelectionMode) {
                    fragment.adapter.setSelectionMode(false)
                }
            }
        }
    }
}
