/*
 * Context extensions for gallery file and sharing chores: copying an image to the clipboard,
 * sharing items, saving PNGs, deleting files and starting services. The sharing, clipboard,
 * settings, service, delete and trash-loading helpers catch exceptions and log or print them
 * instead of throwing, while saveBitmapAsPng lets I/O errors reach its caller. loadTrashFiles
 * walks the app's private Trash folder with walkFiles on the IO dispatcher, and
 * registerTrashReceiver subscribes to the local broadcast that signals trash changes. The
 * media-management flow starts at showConfirmMediaDialog: its first button opens system settings
 * through openMediaManagementSettings, and its continue button disables further requests in
 * GalleryRepository before showing showConfirmMediaTips.
 */
package app.gallery

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bottomsheet.ConfirmDialog
import app.bottomsheet.DialogButton
import app.core.AdManager
import model.MediaItem
import model.MediaType
import app.res.ColorRes
import app.res.LayoutIds
import app.res.StringRes
import app.view.safeShow
import gallery.GalleryRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Calls action for every regular file, descending into directories.
fun walkFiles(file: File, action: (File) -> Unit) {
    // A path that is neither a directory nor a file, such as one that does not exist, is ignored.
    // listFiles returns null when a directory cannot be read, and the safe call skips it. Files
    // are visited in listFiles order, which is unsorted, and recursion goes one level deeper for
    // each nested directory.
    when {
        file.isDirectory -> file
            .listFiles()
            ?.forEach { walkFiles(it, action) }

        file.isFile -> action(file)
    }
}


/**
 * On releases below Android 12 this short-circuits and returns false, so
 * MediaStore.canManageMedia, which exists only from API 31, is never reached there.
 */
fun Context.canManageMedia(): Boolean =
    isAndroid12Plus() && MediaStore.canManageMedia(this)

/**
 * data is a filesystem path, not a URI. ClipData.newUri uses contentResolver to look up the
 * content URI's MIME types, and "image" is only the clip label.
 */
fun Context.copyImageToClipboard(data: String) {
    try {
        val clipboardManager = this.getSystemService(ClipboardManager::class.java)
        // The authority must equal the FileProvider declared for this package. getUriForFile
        // throws for files outside its configured paths, and this is logged, leaving the
        // clipboard unchanged.
        val uri = FileProvider.getUriForFile(this, this.applicationContext.packageName + ".fileprovider", File(data))
        clipboardManager.setPrimaryClip(ClipData.newUri(contentResolver, "image", uri))
    } catch (e: Exception) {
        Log.e(
            "ContextExtentions",
            "copyImageToClipboard: ",
            e
        )
    }
}

/**
 * A missing path is a no-op. File.delete removes a directory only when it is empty, and its
 * boolean result is not returned to the caller.
 */
fun deleteFile(filePath: String) {
    try {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * VERSION_CODES.S is API level 31, which is Android 12. canManageMedia relies on this check before
 * calling the API 31 MediaStore method.
 */
fun isAndroid12Plus(): Boolean =
    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S

fun Context.openMediaManagementSettings() {
    try {
        // ACTION_REQUEST_MANAGE_MEDIA is defined from API 31. Where no activity handles it,
        // startActivity throws, and the exception is only logged.
        val intent = Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA)
        // This runs before startActivity, so it has already been called even if the launch then
        // fails.
        AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        startActivity(intent)
    } catch (e: Exception) {
        Log.e(
            "ContextExtentions",
            "launchMediaManagementIntent: ",
            e
        )
    }
}

suspend fun loadTrashFiles(
    context: Context,
    newestFirst: Boolean = true
): List<File> {
    // All disk access runs on Dispatchers.IO, so this can be awaited from the main thread. Any
    // exception yields an empty list instead of failing the caller.
    return withContext(Dispatchers.IO) {
        try {
            val result = mutableListOf<File>()

            // The Trash folder is under the app's private filesDir. If it does not exist,
            // walkFiles visits nothing and the result is empty.
            val base = File(
                context.applicationContext.filesDir,
                "Trash"
            )

            // Collects files from every nested subfolder, not only the top level. Directories
            // themselves are never added.
            walkFiles(base) { result.add(it) }

            // The if expression becomes the try block's value. sortedBy and sortedByDescending
            // return new stable lists, so files with equal timestamps keep walk order.
            if (newestFirst) {
                result.sortedByDescending { it.lastModified() }
            } else {
                result.sortedBy { it.lastModified() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}

/**
 * Only local broadcasts with the action action_trash_data_changed reach receiver. It must be
 * unregistered through LocalBroadcastManager, not Context.unregisterReceiver.
 */
fun Context.registerTrashReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction("action_trash_data_changed")
            }
        )
}

/**
 * Gives Java callers a static startServiceSafely(context, intent) that forwards to the extension
 * below.
 */
@JvmName("startServiceSafely")
fun safeStartService(context: Context, intent: Intent) = context.safeStartService(intent)

/**
 * From API 26, startService throws IllegalStateException when the app may not start a background
 * service. This and any other failure is logged, and the call returns normally.
 */
fun Context.safeStartService(intent: Intent) {
    try {
        startService(intent)
    } catch (e: Exception) {
        Log.e(
            "ContextExtentions",
            "safeStartService: ",
            e
        )
    }
}

/**
 * Missing parent directories are created first. outputStream then truncates any existing file at
 * path. Nothing is caught here, so an I/O failure propagates to the caller.
 */
fun saveBitmapAsPng(path: String, bmp: Bitmap) {
    val file = File(path)
    file.parentFile?.let { parent ->
        if (!parent.exists()) {
            parent.mkdirs()
        }
    }
    // use closes the stream even when compress or flush throws. PNG is lossless, so the quality
    // value 100 does not change the output.
    file.outputStream().use { out ->
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
    }
}

fun Context.shareMediaItems(models: List<MediaItem>) {
    // An empty list shows a toast and returns before any intent is built.
    if (models.isEmpty()) {
        Toast.makeText(
            applicationContext,
            StringRes.noItemsToShare,
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    // getUriForFile throws for any path outside the provider's configured paths. That error, or a
    // failed launch, is logged, and no chooser appears.
    try {
        val intent = Intent()
        // A single item is sent with ACTION_SEND and its own mimeType. Several items go as a
        // parcelable list of content URIs under the same EXTRA_STREAM key.
        if (models.size == 1) {
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        applicationContext,
                        packageName + ".fileprovider",
                        File(models.first().path)
                    )
                )
                type = models.first().mimeType
            }
        } else {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                ArrayList(
                    models.map {
                        FileProvider.getUriForFile(
                            applicationContext,
                            packageName + ".fileprovider",
                            File(it.path)
                        )
                    }
                )
            )
            intent.type = if (models.all { it.type != MediaType.VIDEO })
                "image/*"
            else if (models.all { it.type == MediaType.VIDEO })
                "video/mp4"
            else
                "*/*"
        }
        // Lets the chosen app read the FileProvider content URIs it receives. Without this flag
        // the recipient cannot open them.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        startActivity(Intent.createChooser(intent, null))
    } catch (e: Exception) {
        Log.e(
            "ContextExtentions",
            "shareItems: ",
            e
        )
    }
}

/**
 * Looks up an existing dialog by tag first, so a second call reconfigures and reshows the same
 * fragment instead of adding another one.
 */
fun Context.showConfirmMediaDialog(fragmentManager: FragmentManager) {

    val existing =
        fragmentManager.findFragmentByTag("confirm_media") as? ConfirmDialog

    val dialog = existing ?: ConfirmDialog()

    dialog.apply {

        title = this@showConfirmMediaDialog.getString(StringRes.confirmMediaTitle)
        message = this@showConfirmMediaDialog.getString(StringRes.confirmMediaMessage)

        backgroundColor = Color.parseColor("#FAF7F7F7")

        // Inflated with a null parent, so the layout attributes on the XML root view are not
        // applied.
        setContentView(
            LayoutInflater.from(this@showConfirmMediaDialog)
                .inflate(
                    LayoutIds.confirmMediaContent,
                    null,
                    false
                )
        )

        // The second button has no click lambda. The first opens the manage-media settings, and
        // the third records the choice and shows the tips dialog.
        buttons = listOf(

            DialogButton(
                text = this@showConfirmMediaDialog.getString(StringRes.manageMedia),
                textColor = getColor(ColorRes.accent),
                bold = true,
                hasCircleBackground = true
            ) {

                launchManagementSettings()

            },

            DialogButton(
                text = this@showConfirmMediaDialog.getString(StringRes.later),
                textColor = getColor(ColorRes.accent),
                isSmallSize = true
            ),

            DialogButton(
                text = this@showConfirmMediaDialog.getString(StringRes.continueAction),
                textColor = getColor(ColorRes.accent)
            ) {

                onConfirmMediaAction(fragmentManager)

            }

        )

    }

    dialog.safeShow(fragmentManager, "confirm_media")
}

private fun Context.launchManagementSettings() {
    openMediaManagementSettings()
}

private fun Context.onConfirmMediaAction(fragmentManager: FragmentManager) {

    // The request is disabled before the tips dialog is shown, so the choice is stored even if
    // showing the tips fails.
    GalleryRepository
        .getInstance(this)
        .disableMediaManageRequest()

    showConfirmMediaTips(fragmentManager)
}

/**
 * Uses the same find-or-create pattern under its own tag, confirm_media_tips. Of its three
 * buttons, only the first is given text and a color.
 */
fun Context.showConfirmMediaTips(fragmentManager: FragmentManager) {

    val existing =
        fragmentManager.findFragmentByTag("confirm_media_tips") as? ConfirmDialog

    val dialog = existing ?: ConfirmDialog()

    dialog.apply {

        title = this@showConfirmMediaTips.getString(StringRes.confirmMediaTipsTitle)
        message = this@showConfirmMediaTips.getString(StringRes.confirmMediaTipsMessage)

        buttons = listOf(

            DialogButton(
                text = this@showConfirmMediaTips.getString(StringRes.gotIt),
                textColor = getColor(ColorRes.accent)
            ),

            DialogButton(),

            DialogButton()

        )

    }

    dialog.safeShow(fragmentManager, "confirm_media_tips")
}
