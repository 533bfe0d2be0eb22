/*
 * Shows a dialog describing one gallery item, found by the id kept in the fragment's arguments;
 * the dialog appears at once and its text is filled in when the repository load returns.
 */
package viewer

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.R
import gallery.GalleryRepository
import kotlinx.coroutines.launch
import model.MediaDetails

/** The info sheet of one gallery item: its name, type, size and the time it was added. */
class MediaInfoDialog : DialogFragment() {

    fun setMediaId(mediaId: Long) {
        // Stored in the arguments bundle, so the id survives the fragment being recreated and
        // onCreateDialog can read it back.
        arguments = bundleOf("extra_id" to mediaId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A blank message makes the dialog build its message area, which the loaded text later
        // fills.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.media_info_title)
            .setMessage(" ")
            .setPositiveButton(android.R.string.ok, null)
            .create()
        // With no stored id this is -1, which is still looked up; a null result shows the
        // missing-item text.
        val id = arguments?.getLong("extra_id", -1L) ?: -1L
        lifecycleScope.launch {
            val details = GalleryRepository.getInstance(requireContext()).loadMediaById(id)
            dialog.setMessage(details?.let { describe(it) } ?: getString(R.string.media_info_missing))
        }
        return dialog
    }

    private fun describe(details: MediaDetails): String = getString(
        R.string.media_info_text,
        details.name ?: "",
        details.mimeType ?: "",
        details.size,
        DateFormat.getMediumDateFormat(requireContext()).format(details.added) + " " +
            DateFormat.getTimeFormat(requireContext()).format(details.added)
    )
}
