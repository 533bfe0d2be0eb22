/*
 * Runs gallery trash, restore, duplicate and delete jobs for MediaStore images and videos in a
 * started service. onStartCommand sends each intent, by its action string, to one handler that
 * runs on Dispatchers.IO inside a scope whose SupervisorJob is cancelled in onDestroy. Handlers
 * read parallel extras: "extra_id" holds media ids, "extra_type" holds MediaType ordinals and
 * "extra_uri" holds file paths or names. Several handlers then send local broadcasts such as
 * "action_trash_data_changed". repository and mSaveFileHelper are set in onCreate, so they exist
 * before any command is handled.
 */
package com.qualalin.photos.service

import android.Manifest
import android.app.Service
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.IBinder
import android.provider.MediaStore.Images
import android.provider.MediaStore.Video
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.gallery.MediaSaver
import app.gallery.hasPermission
import app.gallery.saveBitmapAsPng
import model.MediaType
import result.SaveResult
import gallery.GalleryRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteService : Service() {
    /**
     * The supervisor job means one failing command coroutine does not cancel the others, and
     * cancelling it in onDestroy stops any command still running.
     */
    private val job = SupervisorJob()
    /**
     * The scope is on Main, but every launched command switches to Dispatchers.IO before it
     * touches files or the resolver.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private lateinit var repository: GalleryRepository
    private lateinit var mSaveFileHelper: MediaSaver

    /**
     * Returning null means clients can't bind to this service; they can only start it with
     * intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Each path in "extra_uri" goes to app.gallery.deleteFile. A null or empty array returns
     * early, with no broadcast.
     */
    private fun deleteFromInternal(intent: Intent) {
        val uriArray = intent.getStringArrayExtra("extra_uri")
        if (uriArray.isNullOrEmpty()) return
        for (element in uriArray) {
            // Qualified so the call does not resolve to Context.deleteFile
            app.gallery.deleteFile(element)
        }
        // One broadcast is sent after the loop, whatever each individual delete did.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_trash_data_changed"))
    }

    override fun onCreate() {
        super.onCreate()
        repository = GalleryRepository.getInstance(this)
        // Built here rather than at the field because contentResolver needs the service's Context
        // to be attached.
        mSaveFileHelper = MediaSaver(contentResolver, true, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Each start intent gets its own coroutine, so two commands can overlap on the IO pool. A null
     * intent is ignored, and an unknown action matches no branch and does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.also {
            scope.launch {
                withContext(Dispatchers.IO) {
                    when (it.action) {
                        "action_move_to_trash" -> moveToTrash(it)
                        "action_restore_from_trash" -> restoreFromTrash(it)
                        "action_duplicate_image" -> duplicateImages(it)
                        "action_delete_permanently" -> deletePermanently(it)
                        "action_delete_from_internal" -> deleteFromInternal(it)
                        "action_save_to_trash" -> writeTrashBitmaps(it)
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Builds one "?" per id, so ids [5, 9] give "_id IN (?,?)" with args ["5","9"], and deletes
     * those image rows. Any exception is caught and printed, so callers never see a failure. An
     * empty list produces "_id IN ()".
     */
    private fun deleteImageFiles(ids: List<Long>) {
        try {
            val cr = applicationContext.contentResolver
            val contentUri = Images.Media.EXTERNAL_CONTENT_URI
            val query = buildString {
                append("_id IN (")
                ids.forEachIndexed { index, _ ->
                    append("?")
                    if (index < ids.size - 1) append(",")
                }
                append(")")
            }
            val args = ids.map { it.toString() }.toTypedArray()
            cr.delete(contentUri, query, args)
            cr.query(contentUri, arrayOf(Images.Media.DATA), query, args, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(Images.Media.DATA)
                    if (dataIndex >= 0) {
                        val path = cursor.getString(dataIndex)
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as deleteImageFiles, but against the video table and its DATA column.
     */
    private fun deleteVideoFiles(ids: List<Long>) {
        try {
            val cr = applicationContext.contentResolver
            val contentUri = Video.Media.EXTERNAL_CONTENT_URI
            val query = buildString {
                append("_id IN (")
                ids.forEachIndexed { index, _ ->
                    append("?")
                    if (index < ids.size - 1) append(",")
                }
                append(")")
            }
            val args = ids.map { it.toString() }.toTypedArray()
            cr.delete(contentUri, query, args)
            cr.query(contentUri, arrayOf(Video.Media.DATA), query, args, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(Video.Media.DATA)
                    if (dataIndex >= 0) {
                        val path = cursor.getString(dataIndex)
                        val file = File(path)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The copy's name is the current time in millis followed by the source file name, so
     * "/x/a.jpg" at millis 1234 becomes "1234a.jpg". Without write permission on a device before
     * Android Q, nothing happens at all.
     */
    private fun duplicateImageFile(uri: String) {
        try {
            val fileG = File(uri)
            val destFile = fileG.name
            val milli = System.currentTimeMillis()
            val filename = "$milli$destFile"
            if (hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || MediaSaver.companion.isAndroidQOrLater()) {
                mSaveFileHelper.save(filename, object : MediaSaver.ResultCallback {
                    override fun onSaved(
                        success: Boolean, targetFilePath: String?, displayName: String?, contentUri: Uri?
                    ) {
                        // The callback's target path is where the decoded source bitmap is written
                        // as PNG. Only after that write succeeds is the pending entry committed
                        // and the success broadcast sent.
                        if (success && targetFilePath != null) {
                            val result = saveBitmapToFile(uri, targetFilePath)
                            when (result) {
                                is SaveResult.Success -> {
                                    mSaveFileHelper.commitPending(contentResolver)
                                    val intent = Intent("action_duplicate_success")
                                    val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
                                    broadcastManager.sendBroadcast(intent)
                                }

                                is SaveResult.Failure -> Log.e(
                                    javaClass.simpleName, "onFileCreateResult: ", result.error
                                )
                            }
                        }
                    }

                })
            }
        } catch (e: Exception) {
            Log.e(DeleteService::class.java.simpleName, "saveImage: ", e)
        }
    }

    private fun duplicateImages(intent: Intent) {
        // Each path in "extra_uri" is duplicated on its own, so one failure doesn't stop the rest.
        val uriArray = intent.getStringArrayExtra("extra_uri") ?: return
        for (element in uriArray) {
            duplicateImageFile(element)
        }
    }

    /**
     * Returns the DATA column of the row whose _ID matches. It returns null when there is no row,
     * the column is absent or the query throws.
     */
    private fun queryImagePath(mediaId: Long): String? {
        try {
            val contentUri = Images.Media.EXTERNAL_CONTENT_URI
            val cr: ContentResolver = applicationContext.contentResolver
            cr.query(
                contentUri,
                arrayOf(Images.Media.DATA),
                Images.Media._ID + "=?",
                arrayOf(mediaId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(Images.Media.DATA)
                    if (dataIndex >= 0) {
                        return cursor.getString(dataIndex)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private suspend fun deletePermanently(intent: Intent) {
        val mediaIds = intent.getLongArrayExtra("extra_id")
        val mediaTypes = intent.getIntArrayExtra("extra_type")
        // Both arrays must be non-empty. mediaTypes is read at the same index as mediaIds, so it
        // must be at least as long.
        if (mediaIds == null || mediaIds.isEmpty() || mediaTypes == null || mediaTypes.isEmpty()) return
        val imageIds = mutableListOf<Long>()
        for (i in mediaIds.indices) {
            // With ids [3, 4] and types [PHOTO.ordinal, VIDEO.ordinal], imageIds becomes [3] and
            // videoIds becomes [4]. Ids with any other type are deleted from neither table.
            if (mediaTypes[i] == MediaType.PHOTO.ordinal) {
                imageIds.add(mediaIds[i])
            }
        }
        val videoIds = mutableListOf<Long>()
        for (i in mediaIds.indices) {
            if (mediaTypes[i] == MediaType.VIDEO.ordinal) {
                videoIds.add(mediaIds[i])
            }
        }
        deleteImageFiles(imageIds)
        deleteVideoFiles(videoIds)
        // Every id passed in is dropped from favorites, including ids whose type matched neither
        // PHOTO nor VIDEO.
        repository.removeFavorites(mediaIds.toSet())
    }

    private suspend fun moveToTrash(intent: Intent) {
        val mediaIds = intent.getLongArrayExtra("extra_id")
        val mediaTypes = intent.getIntArrayExtra("extra_type")
        // Unlike deletePermanently, empty arrays pass this check. The broadcast and favorite
        // removal below are skipped for them.
        if (mediaIds == null || mediaTypes == null) return
        val imageIds = mutableListOf<Long>()
        for (i in mediaIds.indices) {
            if (mediaTypes[i] == MediaType.PHOTO.ordinal) {
                imageIds.add(mediaIds[i])
            }
        }
        val videoIds = mutableListOf<Long>()
        for (i in mediaIds.indices) {
            if (mediaTypes[i] == MediaType.VIDEO.ordinal) {
                videoIds.add(mediaIds[i])
            }
        }
        // Images are copied to the Trash folder before any deletion. copyImagesToTrash rethrows,
        // so one failed copy returns here and nothing is deleted. Videos get no trash copy and are
        // only deleted.
        try {
            copyImagesToTrash(imageIds)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        deleteImageFiles(imageIds)
        deleteVideoFiles(videoIds)
        if (mediaIds.isNotEmpty() && mediaTypes.isNotEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_trash_data_changed"))
            repository.removeFavorites(mediaIds.toSet())
        }
    }

    private fun restoreFromTrash(intent: Intent) {
        // Each path in "extra_uri" is restored on its own.
        val imageUris: Array<String> = intent.getStringArrayExtra("extra_uri") ?: return
        imageUris.forEach { uri ->
            restoreImageFile(uri)
        }
    }

    /**
     * Works like duplicateImageFile, but a successful write also deletes the trash file at
     * imageUri and sends "action_trash_data_changed". On failure the trash file is kept.
     */
    private fun restoreImageFile(imageUri: String) {
        val fileG = File(imageUri)
        val destFile = fileG.name
        val milli = System.currentTimeMillis()
        val filename = "$milli$destFile"
        try {
            if (hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || MediaSaver.companion.isAndroidQOrLater()) {
                mSaveFileHelper.save(filename, object : MediaSaver.ResultCallback {
                    override fun onSaved(
                        success: Boolean, pendingFileName: String?, displayName: String?, contentUri: Uri?
                    ) {
                        if (success && pendingFileName != null) {
                            val result = saveBitmapToFile(imageUri, pendingFileName)
                            when (result) {
                                is SaveResult.Success -> {
                                    mSaveFileHelper.commitPending(contentResolver)
                                    app.gallery.deleteFile(imageUri)
                                    val intent = Intent("action_trash_data_changed")
                                    val broadcastManager = LocalBroadcastManager.getInstance(this@DeleteService)
                                    broadcastManager.sendBroadcast(intent)
                                }

                                is SaveResult.Failure -> Log.e(
                                    javaClass.simpleName, "onFileCreateResult: ", result.error
                                )
                            }
                        }
                    }

                })
            }
        } catch (e: Exception) {
            Log.e(DeleteService::class.java.simpleName, "saveImage: ", e)
        }
    }


    /**
     * Re-encodes the source as PNG and overwrites the destination, since append is false. PNG
     * ignores the quality value. Only an IOException becomes a Failure result.
     */
    private fun saveBitmapToFile(sourceFilePath: String, destinationFilePath: String): SaveResult {
        val sourceBitmap = BitmapFactory.decodeFile(sourceFilePath)
        return try {
            java.io.FileOutputStream(File(destinationFilePath), false).use { out ->
                sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            SaveResult.Success
        } catch (e: IOException) {
            SaveResult.Failure(e)
        }
    }

    // Keeps a PNG copy of each image under the app's Trash folder before the media is deleted.
    private fun copyImagesToTrash(ids: List<Long>) {
        for (id in ids) {
            try {
                // The image is read through its content URI, which is the MediaStore base URI with
                // the id appended.
                val contentUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                applicationContext.contentResolver.openInputStream(contentUri)?.use { ins ->
                    val bitmap = BitmapFactory.decodeStream(ins)
                    // A stream that does not decode to a bitmap is skipped with no error, so that
                    // id gets no trash copy.
                    if (bitmap != null) {
                        // The stored DATA path is used as the name under Trash. For example,
                        // "/s/a.jpg" becomes filesDir/Trash//s/a.jpg, and mkdirs below creates the
                        // nested folders. With no path found, a millis-based ".png" name is used.
                        val sourceFile = queryImagePath(id) ?: "${System.currentTimeMillis()}.png"
                        val outFile = File(applicationContext.filesDir, "Trash/$sourceFile")
                        val parentDir = outFile.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs()
                        }
                        FileOutputStream(outFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrowing stops the loop and makes moveToTrash abort. Copies already written
                // for earlier ids stay in Trash.
                throw e
            }
        }
    }

    private fun writeTrashBitmaps(intent: Intent) {
        // fileNames and imageIds are paired by index. Either extra being absent ends the command.
        val fileNames = intent.getStringArrayExtra("extra_uri") ?: return
        val imageIds = intent.getLongArrayExtra("extra_id") ?: return
        val bitmaps = loadBitmaps(imageIds)

        val trashDir = File(applicationContext.filesDir, "Trash")

        fileNames.forEachIndexed { index, fileName ->
            if (index < bitmaps.size && isInsideDir(trashDir, File(trashDir, fileName))) {
                val bitmap = bitmaps[index]
                val outputPath = "${applicationContext.filesDir}/Trash/$fileName"
                // A null bitmap skips just this entry. The broadcast is sent once for each file
                // written.
                saveBitmapAsPng(outputPath, bitmap ?: return@forEachIndexed)
                LocalBroadcastManager.getInstance(this@DeleteService)
                    .sendBroadcast(Intent("action_trash_data_changed"))
            }
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments before the comparison. Appending the separator
     * keeps "Trash2/x" from matching "Trash". The folder itself does not count as inside it, and
     * an IOException counts as outside.
     */
    private fun isInsideDir(dir: File, child: File): Boolean {
        return try {
            child.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Returns one entry per id, in the same order, with null wherever the stream could not be
     * opened or decoded. This keeps the positions aligned with writeTrashBitmaps' file names.
     */
    fun loadBitmaps(ids: LongArray): List<Bitmap?> {
        val bitmaps = mutableListOf<Bitmap?>()

        for (id in ids) {
            var bitmap: Bitmap? = null
            try {
                val contentUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                applicationContext.contentResolver.openInputStream(contentUri)?.use { inputStream ->
                    bitmap = BitmapFactory.decodeStream(inputStream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bitmaps.add(bitmap)
        }
        return bitmaps
    }
}
