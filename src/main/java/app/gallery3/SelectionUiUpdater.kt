/*
 * Applies a pair of load-in-progress flag and selected count to the selection screen: overlay and
 * bottom bar visibility, whether selection is allowed, the header action text, the count label and
 * three bottom bar buttons. The overlay and bottom bar always get opposite visibilities. Under the
 * Favorites album filter, add and move stay hidden, and delete shows only for a load in progress.
 */
package app.gallery3

import android.view.View
import app.res.StringRes
import gallery.viewmodel.AlbumFilter

private suspend fun SelectionUiUpdater(
    state: Pair<Boolean, Int>,
    fragment: GallerySelectionFragment
) {
    val (loadInProgress, selectedCount) = state

    fragment.loadingOverlay?.visibility = if (loadInProgress) View.GONE else View.VISIBLE
    fragment.bottomBar?.root?.visibility = if (loadInProgress) View.VISIBLE else View.GONE
    // Selection is allowed only while no load is in progress and the fragment's own check also
    // passes.
    fragment.viewModel.allowSelection = !loadInProgress && fragment.isSelectionAllowed()

    fragment.headerBinding.actionButton.setText(
        if (loadInProgress) StringRes.selectionActionActive else StringRes.selectionActionIdle
    )

    fragment.bottomBar?.apply {
        val inFavorites = fragment.viewModel.albumFilter.value is AlbumFilter.Favorites

        countLabel.text =
            if (selectedCount > 0) {
                // Without a context the format falls back to a bare "%d", so a count of 3 shows
                // "3".
                String.format(
                    fragment.context?.getString(StringRes.selectedCountFormat) ?: "%d",
                    selectedCount
                )
            } else {
                // With no context attached the label is set to null.
                fragment.context?.getString(StringRes.noSelectionLabel)
            }

        addButton.visibility =
            if (selectedCount > 0 && !inFavorites) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

        deleteButton.visibility =
            if ((selectedCount > 0 && !inFavorites) || (loadInProgress && inFavorites)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

        moveButton.visibility =
            if (selectedCount == 0 || inFavorites) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }
}
