/*
 * Holds one gallery row's MediaStore fields, each with a default value. It exposes alias getters
 * under the names other code reads. It builds the item's Uri from its id and type, or from its
 * file path when isFile is set.
 */
package model

import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * One MediaStore row of the gallery: an image or a video. Dates are in milliseconds.
 */
data class MediaItem(
    val id: Long = 0L,
    val name: String = "",
    val address: String = "",
    val modified: Long = 0L,
    val added: Long = 0L,
    val type: MediaType = MediaType.PHOTO,
    val duration: Int = 0,
    val bucket: String = "",
    val bucketId: Long = 0L,
    val mimeType: String = "",
    val isFavorite: Boolean = false,
    val isFlagged: Boolean = false,
    val isFile: Boolean = false
) {
    /**
     * path, date, dateModified and album are read-only aliases of address, added, modified and
     * bucket.
     */
    val path: String get() = address
    val date: Long get() = added
    val dateModified: Long get() = modified
    val album: String get() = bucket

    /**
     * Example: a photo with id 42 gets the external images content URI with "42" appended; a video
     * uses the external video URI.
     */
    val uri: Uri
        get() = if (isFile) Uri.fromFile(File(address)) else Uri.withAppendedPath(
            if (type == MediaType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toString()
        )
}
