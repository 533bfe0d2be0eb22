/*
 * Passes the given items' URIs to the fragment's selected-URI update, ends selecting, dismisses
 * the popup and returns true.
 */
package app.gallery3

import model.MediaItem

private suspend fun SelectedUrisRefreshJob(
    items: List<MediaItem>,
    fragment: GallerySelectionFragment,
    text: String
): Boolean {
    fragment.updateSelectedUris(items.map { it.uri })
    fragment.adapter.isSelecting = false
    fragment.optionsPopup.dismiss()
    return true
}
