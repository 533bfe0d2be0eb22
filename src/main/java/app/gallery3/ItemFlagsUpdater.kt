/*
 * Sends the IDs of the given items to the repository's favorites update, then ends selecting and
 * dismisses the options popup.
 */
package app.gallery3

import gallery.GalleryRepository
import model.MediaItem

private suspend fun ItemFlagsUpdater(
    repository: GalleryRepository,
    items: List<MediaItem>,
    fragment: GallerySelectionFragment
) {
    repository.updateFavorites(items.map { it.id })
    fragment.adapter.isSelecting = false
    fragment.optionsPopup.dismiss()
}
