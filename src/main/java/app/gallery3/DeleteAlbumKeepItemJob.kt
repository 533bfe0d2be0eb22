/*
 * Moves the given items into the named album through the repository, then updates the fragment's
 * view model, adapter and delete in-progress flag from the outcome. On success it clears the shown
 * items when a custom album other than "Recents" is filtered, leaves selection mode, records the
 * move and sets the flag to true. A RecoverableSecurityException on Android 11 or later stores the
 * album name and items on the fragment before launching a media write request for them. Other
 * failures, or a missing context, set the flag to false.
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

internal suspend fun DeleteAlbumKeepItemJob(
    repository: GalleryRepository,
    items: List<MediaItem>,
    albumName: String,
    fragment: GallerySelectionFragment
) {
    when (val result = repository.moveMedia(items, albumName)) {
        is MediaResult.Success -> {
            val currentFilter = fragment.viewModel.filter.value
            if (currentFilter is AlbumFilter.Custom && currentFilter.name != "Recents") {
                fragment.viewModel.clearAlbumItems()
            }
            if (fragment.adapter.isSelectionMode) {
                fragment.adapter.setSelectionMode(false)
            }
            fragment.viewModel.moveItems(items, albumName)
            fragment.setDeleteInProgress(true)
        }

        is MediaResult.Failure -> {
            val ctx =
                fragment.context ?: run {
                    // With no context the write request cannot be built, so the flag is reset and
                    // the job returns.
                    fragment.setDeleteInProgress(false)
                    return
                }

            // on Android 11+ the user is asked for write access to the items
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && result.exception is RecoverableSecurityException) {
                fragment.setPendingAlbumName(albumName)
                fragment.setPendingItems(items)

                try {
                    fragment.deleteAlbumLauncher
                        .launch(
                            ctx.contentResolver.createMediaWriteRequest(items)
                        )
                } catch (e: Exception) {
                    Log.e("GallerySelectionFragment", "handleDeleteAlbumKeepItem: ", e)
                    // If the launch throws, the pending album name and items are reset to empty
                    // values and the delete flag goes back to false, so nothing is left pending.
                    fragment.setPendingAlbumName("")
                    fragment.setPendingItems(emptyList())
                    fragment.setDeleteInProgress(false)
                    Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
                }
            } else {
                fragment.setDeleteInProgress(false)
                Toast.makeText(fragment.context, StringRes.operationFailed, Toast.LENGTH_SHORT).show()
                Log.d("GallerySelectionFragment", "handleDeleteAlbumKeepItem: ", result.exception)
                // Selection mode ends on the plain failure path as on success; the permission path
                // leaves it as it is.
                if (fragment.adapter.isSelectionMode) {
                    fragment.adapter.setSelectionMode(false)
                }
            }
        }
    }
}
