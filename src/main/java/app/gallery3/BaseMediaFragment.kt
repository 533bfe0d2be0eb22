/*
 * Base fragment for the gallery screens: it shares a GalleryViewModel with the hosting activity,
 * shows empty-state and permission messages for a list, and runs deletes and restores from trash.
 * Deletes on Android 11 and later go through a MediaStore delete request and the system
 * confirmation screen; on older versions they go through the legacy write-storage permission. The
 * items or URLs waiting on a user answer are kept in pendingModel and pendingUrls until the
 * matching permission callback resumes the work. Subclasses react to deletes through the open
 * hooks handleDeleteResult, onBeforeDelete and onDeleteGranted.
 */
package app.gallery3

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.gallery.BaseGalleryActivity
import app.gallery.MediaSaver
import app.gallery.canManageMedia
import app.gallery.hasPermission
import app.gallery.isAndroid12Plus
import app.gallery.safeStartService
import app.res.BoolRes
import app.res.StringRes
import com.qualalin.photos.service.DeleteService
import gallery.GalleryRepository
import gallery.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import model.MediaItem
import model.MediaType

abstract class BaseMediaFragment : Fragment(), ScreenTracker {


    /**
     * Scoped to the activity, so every fragment on the same activity gets the same view model
     * instance, built from the repository for this context.
     */
    val viewModel: GalleryViewModel by activityViewModels {
        GalleryViewModel.Factory(
            GalleryRepository.getInstance(requireContext())
        )
    }

    /**
     * Activity result launchers must be registered while the fragment is being created, which is
     * why all three are property initializers. This one receives the answer from the system delete
     * confirmation.
     */
    private val registerForActivityResult = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ::handleDeleteResult
    )
    /**
     * Result of the pre-Android 11 write-permission request made during a delete.
     */
    private val registerPermissionForActivityResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::resumePendingDelete
    )

    /**
     * Result of the write-permission request made during a restore from trash.
     */
    private val registerForRestoreFromTrashActivityResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::resumePendingRestore

    )
    /**
     * URLs waiting for write permission before the restore can start.
     */
    private var pendingUrls: List<String> = emptyList()

    /**
     * Items set by deleteItems and read by the permission callback once the user answers.
     */
    private var pendingModel: List<MediaItem>? = null

    private var deleteFlag = false
    open val isBusy get() = deleteFlag

    /**
     * An empty map means the request was dismissed, so nothing happens. At the first granted
     * entry, onDeleteGranted runs in the lifecycle scope, pendingModel is cleared, and the loop
     * returns so the delete runs only once. If nothing was granted, pendingModel is kept.
     */
    private fun resumePendingDelete(map: Map<String, Boolean>) {
        if (map.isEmpty()) return
        map.forEach { if (it.value) run { pendingModel?.let { model -> lifecycleScope.launch { onDeleteGranted(model);updatePendingModel(null) } }; return } }
    }

    /**
     * Same flow as resumePendingDelete: the first granted entry replays restoreFromTrash with the
     * stored URLs, then clears them.
     */
    private fun resumePendingRestore(map: Map<String, Boolean>) {
        if (map.isEmpty()) return
        map.forEach {
            if (it.value) {
                restoreFromTrash(pendingUrls)
                pendingUrls = emptyList()
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the phone layout when the fragment has no context.
        val isTablet = context?.resources?.getBoolean(BoolRes.isTablet) ?: false
        viewModel.tabletLayout.value = isTablet
    }
    override fun onResume() {
        super.onResume()
        // Selection mode is set from isBusy again on every resume.
        viewModel.setSelectionMode(isBusy)
        AdManager.getInstance().loadInterstitial.preload(getScreen())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
    }

    protected fun bindUi(
        itemsFlow: Flow<List<*>>,
        updating: Flow<Boolean>,
        emptyText: TextView,
        noPermissionText: TextView,
        allowButton: TextView,
    ) {
        allowButton.setOnClickListener { onAllowPermissionClicked(it) }
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Maps the current state to the message shown for an empty list, or null when there are items
            combine(
                itemsFlow, viewModel.loadingMore,
                viewModel.refreshing, updating
            ) { it, loading, emptyState, updating ->
                if (it.isNotEmpty()) return@combine null
                // Traced with an empty list: loadingMore false gives the permission text;
                // loadingMore true with refreshing or updating gives the loading text; loadingMore
                // true with neither gives the no-items text.
                if (!loading) StringRes.noPermissionText
                else if (emptyState || updating) StringRes.loadingText
                else StringRes.noItemsText
            }.collectLatest {
                // A null message (items shown) hides the permission prompt and the empty text.
                noPermissionText.visibility =
                    if (it == StringRes.noPermissionText) View.VISIBLE else View.GONE
                // The allow button is shown only together with the permission message.
                allowButton.visibility =
                    if (it == StringRes.noPermissionText) View.VISIBLE else View.GONE
                // A null message leaves the old text in place, but the view is hidden just below.
                it?.let { emptyText.setText(it) }
                emptyText.visibility =
                    if (it != null) View.VISIBLE else View.GONE
            }
        }
    }

    private fun onAllowPermissionClicked(view: View) {
        val context = activity as? BaseGalleryActivity ?: return
        val permissions = mutableListOf<String>()

        // Android 13 splits storage access into separate image and video permissions. Older
        // versions use a single read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(context, READ_MEDIA_VIDEO)) permissions.add(READ_MEDIA_VIDEO)
            if (!hasPermission(context, READ_MEDIA_IMAGES)) permissions.add(READ_MEDIA_IMAGES)
        } else {
            if (!hasPermission(context, READ_EXTERNAL_STORAGE)) permissions.add(READ_EXTERNAL_STORAGE)
        }

        if (permissions.isNotEmpty()) {
            // When a rationale is due, send the user to the app settings instead of asking again
            if (permissions.any { context.shouldShowRequestPermissionRationale(it) }) {
                Toast.makeText(
                    context,
                    StringRes.permissionDeniedMessage,
                    Toast.LENGTH_LONG
                ).show()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                }
                // The ad manager is told before the settings screen opens, because coming back
                // from settings resumes the app.
                AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
                context.startActivity(intent)
            }else{
                // The activity's launcher owns the request, so the activity handles the result.
                context.mediaPermissionLauncher.launch(permissions.toTypedArray())
            }
        } else {
            // Nothing is missing, so the activity is told directly.
            context.onPermissionGranted()
        }
    }

    open fun handleDeleteResult(result: ActivityResult) {}
    open fun onBeforeDelete(model: List<MediaItem>) {}
    open fun onDeleteGranted(model: List<MediaItem>) {}

    /**
     * pendingModel is set before branching so the permission callback can find it. Return values:
     * Android 12+ with media management gives true; without it, false, though the request is still
     * launched; Android 11 gives true; older versions give true after a synchronous
     * onDeleteGranted, or false while write permission is requested.
     */
    fun deleteItems(model: List<MediaItem>): Boolean {
        val context = context ?: return false
        pendingModel = model
        if (isAndroid12Plus()) {
            if (context.canManageMedia()) {
                requestMediaDelete(model);return true
            } else {
                requestMediaDelete(model);return false
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestMediaDelete(model);return true
        } else {
            if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onDeleteGranted(model);return true
            } else {
                requestWritePermissionLegacy()
            }
        }
        return false
    }

    private fun requestMediaDelete(list: List<MediaItem>) {
        val context = context ?: return
        try {
            val resolver = context.contentResolver

            val uris = list.map { m ->
                Uri.withAppendedPath(
                    if (m.type == MediaType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    m.id.toString()
                )
            }

            // createDeleteRequest needs Android 11, and it is only reached from the Android
            // 11-and-later branches of deleteItems.
            val pendingIntent = MediaStore.createDeleteRequest(resolver, uris)
            val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
            // Subclasses get onBeforeDelete before the confirmation screen opens.
            onBeforeDelete(list)
            registerForActivityResult.launch(intentSenderRequest)
        } catch (e: Exception) {
            // On failure, the pending items are dropped so a later permission callback cannot
            // delete them.
            pendingModel = null
            Toast.makeText(
                context,
                StringRes.deleteFailedMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * If write permission is already held, no request is made and the restore is not retried.
     */
    private fun requestWritePermission() {
        val context = context ?: return
        val permission = mutableListOf<String>()
        WRITE_EXTERNAL_STORAGE.let { if (!hasPermission(context, it)) permission.add(it) }
        if (permission.isNotEmpty())
            registerForRestoreFromTrashActivityResult.launch(permission.toTypedArray())
    }

    private fun requestWritePermissionLegacy() {
        val permission = mutableListOf<String>()
        val context = context ?: return
        WRITE_EXTERNAL_STORAGE.let { if (!hasPermission(context, it)) permission.add(it) }
        if (permission.isNotEmpty())
            registerPermissionForActivityResult.launch(permission.toTypedArray())
    }

    /**
     * Storing pendingUrls first lets resumePendingRestore call this method again after the grant.
     * On Android 10 and later, the service is started without the write permission.
     */
    fun restoreFromTrash(url: List<String>) {
        try {
            val context = context ?: return
            pendingUrls = url
            if (
                hasPermission(context, WRITE_EXTERNAL_STORAGE) || MediaSaver.companion.isAndroidQOrLater()
            ) {
                val saverIntent = Intent("action_restore_from_trash")
                    .apply {
                        putExtra("extra_uri", url.toTypedArray())
                        setClass(context, DeleteService::class.java)
                    }
                context.safeStartService(saverIntent)
                return
            } else requestWritePermission()

        } catch (e: Exception) {
            // Errors are logged under the concrete subclass name.
            Log.e(this::class.java.simpleName, "saveImage: ", e)
        }
    }

    /**
     * Lets callers set or clear the items waiting on a delete.
     */
    fun updatePendingModel(model: List<MediaItem>?) {
        pendingModel = model
    }
}
