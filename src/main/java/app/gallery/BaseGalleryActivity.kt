/*
 * Base activity for gallery screens that asks for media read permissions at creation, sends media
 * to the system trash, and restores or permanently deletes trashed files. Trash and restore
 * requests go through the platform's delete-confirmation dialog or through intents to
 * DeleteService. Each permission or intent result comes back through a launcher callback and is
 * passed on to overridable hooks. The model and pendingUrl fields hold the item or url that is
 * waiting while a permission or confirmation result arrives.
 */
package app.gallery

import android.Manifest
import model.MediaItem
import model.MediaType
import app.ui.BaseActivity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.res.StringRes
import app.view.applySavedLanguage
import com.qualalin.photos.service.DeleteService
import kotlinx.coroutines.launch

abstract class BaseGalleryActivity: BaseActivity() {
    companion object {
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires.
     */
    val mediaPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            handleMediaPermissions(results)
        }
    /**
     * Item being trashed: trashModel sets it, a failed trash or a finished restore after the write
     * grant clears it, and handleWritePermissionResult reads it.
     */
    var model: MediaItem? = null
    private lateinit var storageHelper: MediaSaver
    /**
     * The result of the system delete-confirmation dialog goes to onDeleteResult, which does
     * nothing unless a subclass overrides it.
     */
    private val deleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onDeleteResult(result)
        }
    open fun onDeleteResult(result: ActivityResult) {}

    private suspend fun moveToTrash(model: MediaItem){
        try {
            // Appends the numeric id to the images or videos collection URI; for example, photo id
            // 42 becomes the images collection URI ending in /42.
            val targetUri = Uri.withAppendedPath(
                if (model.type == MediaType.PHOTO) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }, model.id.toString()
            )
            // createDeleteRequest needs API 30; trashModel only calls moveToTrash on R or later.
            // Any exception thrown in this block goes to the catch below.
            val pendingIntent = MediaStore.createDeleteRequest(
                contentResolver,
                listOf(targetUri)
            )
            val request = IntentSenderRequest.Builder(pendingIntent).build()
            // The deleteMedia hook runs before the confirmation dialog is launched, so a subclass
            // acts on the item before the user answers.
            deleteMedia(model)
            deleteLauncher.launch(request)

        } catch (e: Exception) {
            Log.e("BaseGalleryActivity", "moveToTrash: ", e)
            this.model = null
            Toast.makeText(applicationContext, StringRes.trashError, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Holds the url while the write-permission dialog is open, so the grant callback can resume
     * the restore.
     */
    private var pendingUrl: String? = null

    private val restorePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            handleRestorePermissionResult(results)
        }

    private fun handleRestorePermissionResult(results: Map<String, Boolean>) {
        // An empty result map means no answer was given, so nothing is restored and pendingUrl is
        // kept.
        if (results.isEmpty()) return
        // Only the first granted entry matters: it restores once and clears pendingUrl, so a later
        // grant cannot repeat the restore.
        for (result in results) {
            if (result.value) {
                pendingUrl?.let {
                    restoreFromTrash(it)
                    pendingUrl = null
                }
                break
            }
        }
    }

    fun restoreFromTrash(url: String) {
        try {
            pendingUrl = url
            // Permission is asked only below Android Q when write access is missing; otherwise the
            // service is started directly.
            if (!hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !MediaSaver.companion.isAndroidQOrLater()) {
                requestStoragePermission()
            } else {
                // The service receives the url as a one-element String array under "extra_uri".
                val intent = Intent("action_restore_from_trash")
                intent.putExtra("extra_uri", arrayOf(url))
                intent.setClass(this, DeleteService::class.java)
                safeStartService(this, intent)
            }
        } catch (e: Exception) {
            // Failures are only logged; the user sees nothing.
            Log.e(javaClass.simpleName, "saveImage: ", e)
        }
    }

    /** Deletes a trashed file for good: the trash keeps its files in the app's own storage. */
    fun deleteForever(url: String) {
        // Uses the same extra layout as the restore intent; only the action differs.
        val intent = Intent("action_delete_from_internal")
        intent.putExtra("extra_uri", arrayOf(url))
        intent.setClass(this, DeleteService::class.java)
        safeStartService(this, intent)
    }

    private val writePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            handleWritePermissionResult(results)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        // The permission request starts before storageHelper is assigned, but its result arrives
        // through the launcher after onCreate returns.
        requestMediaPermissions()
        storageHelper = MediaSaver(this)
    }

    private fun handleWritePermissionResult(results: Map<String, Boolean>) {
        if (results.isEmpty()) return
        for (result in results) {
            if (result.value) {
                // The item is copied before launching, so the coroutine restores that item even if
                // model changes meanwhile; model is cleared only after restoreMedia finishes.
                val saver = model
                if (saver != null) {
                    lifecycleScope.launch {
                        restoreMedia(saver)
                        model = null
                    }
                }
                break
            }
        }
    }


    open suspend fun deleteMedia(model: MediaItem){}
    open suspend fun restoreMedia(model: MediaItem){}
    abstract fun onPermissionGranted()
     private fun handleMediaPermissions(results: Map<String, Boolean>) {
        // Runs on every result, even an empty one; onPermissionGranted fires at most once per
        // result, and only if at least one permission was granted.
        onMediaPermissionsChecked()
        if (results.isEmpty()) return
        for (result in results) {
            if (result.value) {
                onPermissionGranted()
                break
            }
        }
    }

    open fun onMediaPermissionsChecked() {}

    /**
     * Requests the permissions for reading media based on the Android version.
     *
     * On Android 13 (API 33) and above, it requests the `READ_MEDIA_VIDEO`
     * and `READ_MEDIA_IMAGES` permissions. On older versions, it requests the
     * `READ_EXTERNAL_STORAGE` permission.
     *
     * Reports through [onStorageChecked] whether any media permission is
     * already granted, then asks the user for the missing ones.
     */
    private fun requestMediaPermissions() {
        val permissions = mutableListOf<String>()
        var isGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            var isVideoGranted = true
            if (!hasPermission(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                permissions += Manifest.permission.READ_MEDIA_VIDEO
                isVideoGranted = false
            }
            if (!hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                permissions += Manifest.permission.READ_MEDIA_IMAGES
                // If images are missing, isGranted takes the video state: both missing gives
                // false. If only video is missing, isGranted stays true.
                isGranted = isVideoGranted
            }
        } else {
            if (!hasPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                permissions += Manifest.permission.READ_EXTERNAL_STORAGE
                isGranted = false
            }
        }
        // The hook is called before any dialog opens, using only the permissions already held.
        onStorageChecked(isGranted)

        // When nothing is missing, no dialog opens, so onMediaPermissionsChecked and
        // onPermissionGranted are not called from here.
        if (permissions.isNotEmpty()) {
            mediaPermissionLauncher.launch(permissions.toTypedArray())
        }
    }

    open fun onStorageChecked(isGranted: Boolean) {}

    /**
     * Identical to requestWritePermission except for the launcher, which decides whether the grant
     * resumes the pendingUrl restore or the model restore.
     */
    private fun requestStoragePermission() {
        val permissions = mutableListOf<String>()
        if (!hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (permissions.isNotEmpty()) {
            restorePermissionLauncher.launch(permissions.toTypedArray())
        }
    }
    private fun requestWritePermission() {
        val permissions = mutableListOf<String>()
        if (!hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (permissions.isNotEmpty()) {
            writePermissionLauncher.launch(permissions.toTypedArray())
        }
    }


    fun trashModel(model: MediaItem){
        lifecycleScope.launch{
            // Set before branching so that moveToTrash's error path and the write-permission
            // callback both see this item.
            this@BaseGalleryActivity.model = model
            if (isAndroid12Plus()){
                moveToTrash(model)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                moveToTrash(model)
            } else {
                // Below R, a missing write permission defers the work to
                // handleWritePermissionResult, which calls restoreMedia with the stored model; if
                // the permission is already held, restoreMedia runs at once.
                if (!hasPermission(
                        this@BaseGalleryActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    requestWritePermission()
                } else {
                    restoreMedia(model)
                }
            }

        }
    }




}
