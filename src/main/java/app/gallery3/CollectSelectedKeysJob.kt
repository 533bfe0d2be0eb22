/*
 * Passes the URIs of every media entry in the adapter's current list to the fragment, skipping
 * other entry kinds, ends selecting, dismisses the options popup and returns true.
 */
package app.gallery3

import gallery.viewmodel.GalleryItem

private suspend fun CollectSelectedKeysJob(
    fragment: GallerySelectionFragment,
    text: String
): Boolean {
    val keys =
        fragment.adapter.currentList
            .filterIsInstance<GalleryItem.Media>()
            .map { it.item.uri }
    fragment.updateSelectedUris(keys)
    fragment.adapter.isSelecting = false
    fragment.optionsPopup.dismiss()
    return true
}
