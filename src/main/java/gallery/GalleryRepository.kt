/*
 * Reads photos and videos from the device media store, keeps per-app favorites and custom album
 * names in private preferences, and moves media into album folders. loadGallery merges two
 * date-split queries from queryMediaCursor into one list and keeps a newest-first copy in memory
 * until clearCache drops it. Favorites and albums are handled by read-modify-write: each change
 * reads the current set, builds a new one, and writes it back with commit, while the observe flows
 * re-read and emit whenever their key changes. One shared instance is handed out by the companion
 * object.
 */
package gallery

import model.MediaDetails
import model.MediaItem
import model.MediaResult
import model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Favorite media ids are stored as a string set of decimal ids, since preferences cannot hold a
 * set of longs.
 */
const val PREF_FAVORITE = "preference_favorite_list"
const val PREF_CUSTOM_ALBUM = "preference_custom_album_list"
/**
 * Boolean flag that canRequestMediaManage reads as true until disableMediaManageRequest writes
 * false.
 */
const val PREF_CAN_REQUEST_MEDIA_MANAGE = "CAN_REQUEST_MEDIA_MANAGE"

class GalleryRepository private constructor(val context: Context) {
    /**
     * Always holds the newest-first order, whatever order the loading call asked for, so reads
     * only need to reverse for oldest-first.
     */
    private var cache: List<MediaItem>? = null

    suspend fun loadGallery(newestFirst: Boolean = true, useCache: Boolean = false): List<MediaItem> = withContext(Dispatchers.IO) {
        val cache = cache
        // A cached read skips the media store; for oldest-first the cache is copied before
        // reversing so the stored list is never changed.
        if (useCache && cache != null) {
            return@withContext if (newestFirst) cache else cache.toMutableList().apply { reverse() }.toList()
        }
        val list = mutableListOf<MediaItem>()
        // Media store dates are in seconds, so the current time is cut to seconds for the
        // comparisons below.
        val currentDate = System.currentTimeMillis() / 1000
        // Media dated after the current time is queried separately and placed at the end of a newest-first list.
        val future = queryMediaCursor(newestFirst, "date_added > $currentDate")
        val past   = queryMediaCursor(newestFirst, "date_added <= $currentDate")

        try {
            // Cancellation is checked once both queries have returned, and both cursors are closed
            // before it is rethrown.
            yield()
        } catch (e: CancellationException) {
            future?.close()
            past?.close()
            throw e
        }
        // In oldest-first order the future-dated rows come first, then the past rows, each
        // ascending, which is the exact reverse of the newest-first merge.
        val cursor = MergeCursor(
            if (newestFirst) arrayOf(past, future) else arrayOf(future, past)
        )
        while (cursor.moveToNext()) {
            // The loop checks for cancellation on every row and closes the cursor before giving
            // up.
            if (!isActive) {
                cursor.close()
                throw CancellationException()
            }
            // Column indexes are looked up on every row; a row whose lookup or read throws is
            // logged and skipped rather than ending the load.
            try {
                val idColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val bucketIdColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)
                val bucketColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                val pathColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val dateModifiedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val mimeTypeColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                val durationColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn) ?: ""
                val bucket = cursor.getString(bucketColumn) ?: ""
                val bucketId = cursor.getLong(bucketIdColumn)
                val path = cursor.getString(pathColumn)
                // Dates are turned into milliseconds, so a stored 1700000000 becomes
                // 1700000000000.
                val dateModified = cursor.getLong(dateModifiedColumn) * 1000
                val dateAdded = cursor.getLong(dateAddedColumn) * 1000
                val mimeType = cursor.getString(mimeTypeColumn)
                val duration = cursor.getInt(durationColumn)

                // Any mime type not starting with "image/" is treated as video, which relies on
                // the query allowing only image and video types.
                val type = if (mimeType.startsWith("image/")) MediaType.PHOTO else MediaType.VIDEO
                val item = MediaItem(
                    id = id,
                    name = name,
                    address = path,
                    modified = dateModified,
                    added = dateAdded,
                    type = type,
                    duration = duration,
                    bucket = bucket,
                    bucketId = bucketId,
                    mimeType = mimeType
                )
                list.add(item)
            } catch (e: Exception) {
                Log.e("GalleryRepository", "loadGallery: ", e)
            }
        }
        cursor.close()
        // The child coroutine runs inside the withContext scope, so the cache is written before
        // the function returns; a list loaded oldest-first is reversed so the cache stays
        // newest-first.
        launch {
            this@GalleryRepository.cache = if (newestFirst) list else list.toMutableList().apply { reverse() }.toList()
        }
        return@withContext list
    }

    /**
     * Returns null when no image or video has this id, when the query fails, or when reading the
     * row throws.
     */
    suspend fun loadMediaById(id: Long): MediaDetails? = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )

        // The id is bound as a query argument next to the two mime-type patterns.
        val selection = "(${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?) AND ${MediaStore.Files.FileColumns._ID} = ?"
        val selectionArgs = arrayOf(
            "image/%",
            "video/%",
            "$id"
        )
        var item: MediaDetails? = null
        try {
            context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, null)?.use { cursor ->
                val nameColumn    = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                val mimeTypeColumn  = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                val sizeColumn  = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                if (cursor.moveToFirst()) {
                    try {
                        val name = cursor.getString(nameColumn)
                        val dateAdded = cursor.getLong(dateAddedColumn)*1000
                        val mimeType = cursor.getString(mimeTypeColumn)
                        val size = cursor.getLong(sizeColumn)
                        // Size is turned from bytes into decimal megabytes, so 2500000 bytes
                        // becomes 2.5.
                        item = MediaDetails(
                            id=id,
                            name=name,
                            size=(size / 1000_000f),
                            mimeType=mimeType,
                            added=dateAdded
                        )
                    } catch (e: Exception) {
                        Log.e("GalleryRepository", "loadGallery: ", e)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(this@GalleryRepository.javaClass.simpleName, "loadGallery: ", e)
        }
        return@withContext item
    }

    /**
     * Returns null if the query throws, and otherwise hands an open cursor that the caller must
     * close.
     */
    private fun queryMediaCursor(newestFirst: Boolean, selection: String?): Cursor? {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DURATION
        )
        // Only the two mime patterns use placeholders; the extra selection text is appended as
        // given.
        val inBoundSelection = if (selection != null) {
            "(${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?) AND $selection"
        } else {
            "(${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?)"
        }
        val selectionArgs = arrayOf(
            "image/%",
            "video/%"
        )
        val direction = if (newestFirst) "DESC" else "ASC"
        // The id breaks ties between rows with the same added date, in the same direction, so the
        // order is stable across loads.
        val sortOrder =
            "${MediaStore.Files.FileColumns.DATE_ADDED} $direction, ${MediaStore.Files.FileColumns._ID} $direction"
        return try {
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection, inBoundSelection,
                selectionArgs, sortOrder
            )
        } catch (e: Exception) {
            Log.e(GalleryRepository::class.java.simpleName, "loadGallery: ", e)
            null
        }
    }

    suspend fun toggleFavorite(id: Long): Boolean = withContext(Dispatchers.IO) {
        val ids = getFavoriteIds()
        // Adds the id if absent and removes it if present; commit returns whether the write
        // succeeded.
        val newIds = if (id in ids) ids - id else ids + id
        return@withContext getPrefs().edit().putStringSet(PREF_FAVORITE, newIds.map { "$it" }.toSet()).commit()
    }

    suspend fun updateFavorites(ids: List<Long>): Boolean = withContext(Dispatchers.IO) {
        val favorites = getFavoriteIds()
        // Adds the given ids to the current favorites, and duplicates collapse when the result
        // becomes a set.
        return@withContext getPrefs().edit().putStringSet(PREF_FAVORITE, (favorites + ids).map { "$it" }.toSet()).commit()
    }

    suspend fun removeFavorites(ids: Set<Long>): Boolean = withContext(Dispatchers.IO) {
        val favorites = getFavoriteIds()
        // Keeps every current favorite not in the given set; ids that were not favorites are
        // ignored.
        return@withContext getPrefs().edit().putStringSet(PREF_FAVORITE, favorites.filter { it !in ids }.map { "$it" }.toSet()).commit()
    }

    /**
     * Emits the current favorites once at start, then again after every change to the favorites
     * key, until the collector stops.
     */
    fun observeFavorites(): Flow<Set<Long>> = callbackFlow {
        val pref = getPrefs()
        trySend(getFavoriteIds().toSet())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (PREF_FAVORITE == key) {
                // The listener is not a suspend context, so the re-read is launched in the flow's
                // own context before sending.
                CoroutineScope(coroutineContext).launch {
                    trySend(getFavoriteIds().toSet())
                }
            }
        }
        pref.registerOnSharedPreferenceChangeListener(listener)
        // The listener is unregistered when the collector cancels or the channel closes.
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getFavoriteIds(): List<Long> = withContext(Dispatchers.IO) {
        // Stored entries that do not parse as a long are dropped instead of failing the whole
        // read.
        getPrefs().getStringSet(PREF_FAVORITE, setOf())?.mapNotNull {
            try {
                it.toLong()
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
    }

    suspend fun getCustomAlbums(): Set<String> = withContext(Dispatchers.IO) {
        // "Recents" is always added to the result even when it is not stored, so callers see it as
        // an existing album.
        return@withContext (getPrefs().getStringSet(PREF_CUSTOM_ALBUM, setOf())?.toMutableSet()
            ?: mutableSetOf()).apply { add("Recents") }
    }

    /**
     * Works like observeFavorites, but for the custom album key.
     */
    fun observeCustomAlbums(): Flow<Set<String>> = callbackFlow {
        val pref = getPrefs()
        trySend(getCustomAlbums())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (PREF_CUSTOM_ALBUM == key) {
                CoroutineScope(coroutineContext).launch {
                    trySend(getCustomAlbums())
                }
            }
        }
        pref.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun renameCustomAlbum(album: String, newAlbum: String): Boolean = withContext(Dispatchers.IO) {
        val albums = getCustomAlbums()
        // Only an existing name is renamed; if the new name already exists the two merge into one
        // entry, and the written set also keeps "Recents" from getCustomAlbums.
        return@withContext if (album in albums) {
            getPrefs().edit().putStringSet(PREF_CUSTOM_ALBUM, albums.map {
                if (it == album) newAlbum else it
            }.toSet()).commit()
        } else {
            false
        }
    }

    suspend fun moveMedia(medias: List<MediaItem>, dest: String): MediaResult = withContext(Dispatchers.IO) {
        val updates = ArrayList<ContentProviderOperation>()
        // Items already in a bucket named like the destination are skipped; if none are left, all
        // items count as moved and nothing is written.
        val sources = medias
            .filter { it.bucket != dest }
            .ifEmpty { return@withContext MediaResult.Success(medias.size) }

        sources.forEach { media ->
            val path = "DCIM/${context.packageName}/$dest/"
            // Photos are updated through the images collection and all other items through the
            // video collection.
            val uri = if (media.type == MediaType.PHOTO) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            updates.add(
                ContentProviderOperation
                    .newUpdate(Uri.withAppendedPath(uri, "${media.id}"))
                    .withValue(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    .build()
            )
        }

        return@withContext try {
            // The result counts rows reported changed by the batch, with a missing count taken as
            // zero; any exception becomes a failure result instead of being thrown.
            MediaResult.Success(
                context.contentResolver
                    .applyBatch(MediaStore.AUTHORITY, updates)
                    .sumOf { it.count ?: 0 }
            )
        } catch (e: Exception) {
            MediaResult.Failure(e)
        }
    }

    /**
     * All favorites, albums and flags live in one private preferences file.
     */
    fun getPrefs(): SharedPreferences = context.getSharedPreferences("gallery_pref", Context.MODE_PRIVATE)

    suspend fun addCustomAlbum(album: String): Boolean = withContext(Dispatchers.IO) {
        Log.d("GalleryRepository", "addCustomAlbum: $album")
        val albums = getCustomAlbums()
        // Adding a name that already exists, including "Recents", returns false without writing.
        return@withContext if (album in albums) {
            false
        } else {
            getPrefs().edit().putStringSet(PREF_CUSTOM_ALBUM, (albums + album).toSet()).commit()
        }
    }

    suspend fun removeCustomAlbum(album: String): Boolean = withContext(Dispatchers.IO) {
        val albums = getCustomAlbums()
        return@withContext if (album in albums) {
            // Removing a name that is not present returns false and writes nothing.
            getPrefs().edit().putStringSet(PREF_CUSTOM_ALBUM, albums.filterNot { it == album }.toSet()).commit()
        } else {
            false
        }
    }
    fun canRequestMediaManage(): Boolean = getPrefs().getBoolean(PREF_CAN_REQUEST_MEDIA_MANAGE, true)
    /**
     * Unlike the other writes this one uses apply, so it returns before the value is saved to
     * disk.
     */
    fun disableMediaManageRequest() = getPrefs().edit().putBoolean(PREF_CAN_REQUEST_MEDIA_MANAGE, false).apply()
    fun clearCache() {
        // Only the in-memory list is dropped, so the next cached load queries the media store
        // again.
        cache = null
    }


    companion object {
        private var instance: GalleryRepository? = null

        /**
         * Creates the instance on first use from the application context, so no activity or other
         * short-lived context is kept by the shared instance.
         */
        fun getInstance(context: Context): GalleryRepository {
            if (instance == null) {
                instance = GalleryRepository(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Returns null only when no instance exists yet and no context is given to build one.
         */
        fun getInstanceOrNull(context: Context?): GalleryRepository? {
            if (instance == null && context != null) {
                instance = GalleryRepository(context.applicationContext)
            }
            return instance
        }
    }

}
