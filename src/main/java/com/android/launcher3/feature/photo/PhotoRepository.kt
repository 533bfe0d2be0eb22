package com.android.launcher3.feature.photo

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.util.Observable
import java.util.Observer
import java.util.concurrent.Executors

/**
 * The device's photos by album, for the photo picker. [load] reads MediaStore off the main thread
 * and hands observers a HashMap of album name to photo uris, newest first.
 */
class PhotoRepository private constructor(private val context: Context) : Observable() {
    private val executor = Executors.newSingleThreadExecutor()
    @Volatile
    private var latest: HashMap<String, List<Uri>>? = null

    /** A new observer gets the albums already loaded at once, then every later load. */
    @Synchronized
    override fun addObserver(o: Observer) {
        super.addObserver(o)
        latest?.let { o.update(this, it) }
    }

    fun load() {
        executor.execute {
            val albums = HashMap<String, List<Uri>>()
            try {
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                    null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
                )?.use { cursor ->
                    val grouped = LinkedHashMap<String, MutableList<Uri>>()
                    while (cursor.moveToNext()) {
                        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                        grouped.getOrPut(cursor.getString(1) ?: "") { mutableListOf() }.add(uri)
                    }
                    albums.putAll(grouped)
                }
            } catch (e: Exception) {
                Log.e("PhotoRepository", "load: ", e)
            }
            latest = albums
            setChanged()
            notifyObservers(albums)
        }
    }

    companion object {
        @Volatile
        private var instance: PhotoRepository? = null

        fun getInstance(context: Context): PhotoRepository =
            instance ?: synchronized(this) {
                instance ?: PhotoRepository(context.applicationContext).also { instance = it }
            }
    }
}
