package app.gallery4

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

/**
 * The photo search index: the device's images, each with its album and the time it was added,
 * read from MediaStore. [initIndex] adds the images not indexed yet; [clearIndex] empties it.
 */
class ImageSearchAlgorithm(private val context: Context) {
    private val index = LinkedHashMap<Uri, Pair<String, Long>>()

    @Synchronized
    fun initIndex() {
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED),
                null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                    index.getOrPut(uri) { (cursor.getString(1) ?: "") to cursor.getLong(2) * 1000 }
                }
            }
        } catch (e: Exception) {
            Log.e("ImageSearchAlgorithm", "initIndex: ", e)
        }
    }

    @Synchronized
    fun clearIndex() {
        index.clear()
    }
}
