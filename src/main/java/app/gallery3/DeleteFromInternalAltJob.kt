/*
 * Starts the delete service with the internal-delete action and the given URI strings as an extra,
 * targeting the service through the fragment's context, then ends selecting, dismisses the options
 * popup and returns true.
 */
package app.gallery3

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.qualalin.photos.service.DeleteService
import utils.safeStartService

private suspend fun DeleteFromInternalAltJob(
    uris: Array<String>,
    activity: FragmentActivity,
    fragment: GallerySelectionFragment,
    text: String
): Boolean {
    Intent("action_delete_from_internal").apply {
        // requireContext throws when the fragment is detached, so this job only works while it is
        // attached.
        setClass(fragment.requireContext(), DeleteService::class.java)
        putExtra("extra_uri", uris)
        activity.safeStartService(this)
    }
    fragment.adapter.isSelecting = false
    fragment.optionsPopup.dismiss()
    return true
}
