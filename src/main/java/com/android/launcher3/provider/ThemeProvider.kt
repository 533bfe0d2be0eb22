/*
 * Serves icon models, the default icon pack id and wallpaper changes to other apps as a
 * ContentProvider under the authority package name plus ".theme.provider". query on the icon pack
 * path returns id/name/JSON rows, selected either by one id or by paging tokens read from the sort
 * order. insert and update save icons through the repository, or store the default icon id and
 * then record an "id|withWallpaper" pending-apply string in the launcher prefs. A wallpaper insert
 * loads a bitmap from a path, saves it and then sets it. All helper objects are created lazily and
 * cached on first successful use.
 */
package com.android.launcher3.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.icon.getIconPackPreferences
import app.icon.IconModelKt.iconFromJsonString
import app.icon.IconModelKt.iconToJsonString
import app.themes.conditions.IconModel
import app.wallpaper3.WallpaperGenerator
import app.wallpaper3.WallpaperRepository
import com.android.launcher3.Utilities
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.runBlocking

class ThemeProvider : ContentProvider() {

    /**
     * Null until the matching getter first builds the object; a failed build stays null so the
     * next call retries.
     */
    private var iconRepository: IconRepository? = null
    private var wallpaperLoader: WallpaperGenerator? = null
    private var wallpaperModel: WallpaperRepository? = null
    /**
     * Matches nothing until onCreate installs the real matcher, so before that every operation
     * takes its else branch.
     */
    private var uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * Returns the cached repository, or builds one from the application context. A thrown
     * exception is logged and gives null, and null is also returned while there is no context.
     */
    private fun getIconRepository(): IconRepository? {
        return iconRepository ?: try {
            context?.applicationContext?.let { IconRepository.getInstance(it) }
        } catch (exception: Exception) {
            Log.w("ThemeProvider", "iconRepository: ", exception)
            null
        }.also {
            iconRepository = it
        }
    }

    /**
     * Same lazy pattern as getIconRepository, logged at debug level; getWallpaperModel below
     * follows it too.
     */
    private fun getWallpaperLoader(): WallpaperGenerator? {
        return wallpaperLoader ?: try {
            context?.applicationContext?.let { WallpaperGenerator(it) }
        } catch (exception: Exception) {
            Log.d("ThemeProvider", "wallpaperLoader: ", exception)
            null
        }.also {
            wallpaperLoader = it
        }
    }

    private fun getWallpaperModel(): WallpaperRepository? {
        return wallpaperModel ?: try {
            context?.applicationContext?.let { WallpaperRepository(it) }
        } catch (exception: Exception) {
            Log.d("ThemeProvider", "wallpaperModel: ", exception)
            null
        }.also {
            wallpaperModel = it
        }
    }

    override fun onCreate(): Boolean {
        Log.d("ThemeProvider", "Creating...")
        // Without a context, returns false and leaves the empty matcher in place.
        val authority = (context ?: return false).packageName + ".theme.provider"
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, ICON_PACK_PATH, ICON_PACK)
            addURI(authority, DEFAULT_ICON_PACK_PATH, DEFAULT_ICON_PACK)
            addURI(authority, WALLPAPER_PATH, WALLPAPER)
        }
        Log.d("ThemeProvider", "Created")
        return true
    }

    /**
     * Reports no MIME type for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            ICON_PACK -> {
                // Paging is passed in the sort order, e.g. "LIMIT 10, OFFSET 20"
                val query = sortOrder?.split(",")?.map { part -> part.trim() } ?: listOf()

                // substring(6) strips "LIMIT ", so "LIMIT 10" gives 10; a shorter token throws,
                // and both that and a missing token become -1.
                val limit = try {
                    query.firstOrNull { c -> c.contains("LIMIT") }?.substring(6)?.trim()?.toIntOrNull()
                } catch (_: Exception) {
                    null
                } ?: -1

                // substring(7) strips "OFFSET ", so "OFFSET 20" gives 20; -1 means no offset.
                val offset = try {
                    query.firstOrNull { c -> c.contains("OFFSET") }?.substring(7)?.trim()?.toIntOrNull()
                } catch (_: Exception) {
                    null
                } ?: -1

                // The requested id is the selection argument of the "id=?" part of the selection
                val split = selection?.split(" AND ")?.map { part -> part.replace(" ", "") } ?: listOf()
                // Picks the selectionArgs entry for "id=?" by counting '?' in the parts before it.
                // For "name = ? AND id = ?", spaces are removed, the index is 1 and one '?'
                // precedes it, so selectionArgs[1] is used. An absent or non-numeric id gives -1.
                val id = try {
                    split.indexOf("id=?").let { index ->
                        if (index == -1) return@let null
                        selectionArgs?.getOrNull(split.take(index).sumOf { part -> part.count { c -> c == '?' } })
                    }?.toIntOrNull()
                } catch (_: Exception) {
                    null
                } ?: -1

                // A given id yields at most one row; the cursor is empty when the repository is
                // unavailable or has no such model.
                if (id != -1) {
                    MatrixCursor(arrayOf(COLUMN_ID, COLUMN_NAME, COLUMN_DATA)).apply {
                        getIconRepository()?.getModelSync(id)?.let { icon ->
                            addRow(arrayOf(icon.id, icon.name, iconToJsonString(icon)))
                        }
                    }
                } else {
                    // Offset skips the first models via takeLast(size - offset), and an offset
                    // past the end gives an empty list. For example, 30 models with offset 20
                    // leaves 10, and limit 5 then keeps the first 5 of those. A limit of -1 or one
                    // not below the size keeps all.
                    val icons = if (offset == -1) {
                        getIconRepository()?.getModels() ?: listOf()
                    } else {
                        (getIconRepository()?.getModels() ?: listOf()).let { l ->
                            if (offset > l.size) listOf() else l.takeLast(l.size - offset)
                        }
                    }.let { all ->
                        if (limit != -1 && limit < all.size) all.take(limit)
                        else all
                    }

                    MatrixCursor(arrayOf(COLUMN_ID, COLUMN_NAME, COLUMN_DATA)).apply {
                        icons.forEach { icon ->
                            addRow(arrayOf(icon.id, icon.name, iconToJsonString(icon)))
                        }
                    }
                }
            }
            DEFAULT_ICON_PACK -> {
                // Always returns exactly one row; -1 when there is no context, no preferences or
                // no stored id.
                val id = context?.let { ctx ->
                    ctx.getIconPackPreferences()?.getInt(REFERENCE_DEFAULT_ICON_ID, -1)
                } ?: -1

                MatrixCursor(arrayOf(COLUMN_ID)).apply {
                    addRow(arrayOf(id))
                }
            }
            else -> {
                // Unmatched URIs return a null cursor.
                null
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return when (uriMatcher.match(uri)) {
            ICON_PACK -> {
                val icon = values?.getAsString(COLUMN_DATA)?.let { iconFromJsonString(it) }
                // Forces id 0 and a fresh updatedTime before saving; the returned Uri appends the
                // id that saveModel gives back, and is null when there is no data or no
                // repository.
                val id = icon?.let { iconModel ->
                    getIconRepository()?.saveModel(iconModel.copy(id = 0, updatedTime = System.currentTimeMillis()))
                }

                id?.let { i -> Uri.withAppendedPath(uri, i.toString()) }
            }
            DEFAULT_ICON_PACK -> {
                // The id defaults to -1 when absent. commit() is synchronous, so the pending-apply
                // string, e.g. "7|true", is written only after the default id was stored.
                val id = values?.getAsInteger(COLUMN_ID) ?: -1
                val withWallpaper = values?.getAsBoolean(COLUMN_WITH_WALLPAPER) ?: false
                val success = context?.let { ctx ->
                    ctx.getIconPackPreferences()?.edit()?.putInt(REFERENCE_DEFAULT_ICON_ID, id)?.commit()
                } ?: false

                if(success) {
                    val editor = Utilities.getPrefs(context).edit()
                    editor.putString(PENDING_APPLY_ICON_PACK, "$id|$withWallpaper").apply()
                    Uri.withAppendedPath(uri, id.toString())
                } else null
            }
            WALLPAPER -> {
                // An empty or missing path loads nothing and the insert returns null.
                val wallpaper = values?.getAsString(COLUMN_PATH)?.takeIf { it.isNotEmpty() }?.let { path ->
                    getWallpaperLoader()?.loadBitmap(path)
                }

                wallpaper?.let { wp ->
                    val item = com.qualalin.common.wallpaper.model.LockScreenItem()
                    // runBlocking blocks the calling thread for the save. Only a positive saved id
                    // is copied into lockId and then set; the Uri ends in "success" only if both
                    // steps succeed.
                    val id = runBlocking { getWallpaperModel()?.saveWallpaper(item, wp) ?: -1L }
                    if (id > 0) {
                        item.lockId = id
                        val isSuccess = runBlocking { getWallpaperModel()?.setWallpaper(item, wp) ?: false }
                        if(isSuccess) {
                            Uri.withAppendedPath(uri, "success")
                        } else null
                    } else {
                        null
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Deletes nothing and always reports 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return when (uriMatcher.match(uri)) {
            ICON_PACK -> {
                val icon = values?.getAsString(COLUMN_DATA)?.let { iconFromJsonString(it) }
                // Update needs a parsed icon with a nonzero id and counts 1 row only when
                // saveModel returns an id.
                if ((icon?.id ?: 0) == 0) return 0

                val id = icon?.let { iconModel ->
                    getIconRepository()?.saveModel(iconModel.copy(updatedTime = System.currentTimeMillis()))
                }

                if (id != null) 1 else 0
            }
            DEFAULT_ICON_PACK -> {
                // Same writes as the insert branch, but reports 1 or 0 rows instead of a Uri.
                val id = values?.getAsInteger(COLUMN_ID) ?: -1
                val withWallpaper = values?.getAsBoolean(COLUMN_WITH_WALLPAPER) ?: false

                val success = context?.let { ctx ->
                    ctx.getIconPackPreferences()?.edit()?.putInt(REFERENCE_DEFAULT_ICON_ID, id)?.commit()
                } ?: false

                if(success) {
                    val editor = Utilities.getPrefs(context).edit()
                    editor.putString(PENDING_APPLY_ICON_PACK, "$id|$withWallpaper").apply()
                    return 1
                }

                0
            }

            else -> {
                0
            }
        }
    }

    /**
     * Path segments map to the match codes used by every operation; the column names are shared by
     * query, insert and update.
     */
    companion object {
        private const val ICON_PACK_PATH = "icon_pack"
        private const val DEFAULT_ICON_PACK_PATH = "default_icon_pack_id"
        private const val WALLPAPER_PATH = "wallpaper_pack"
        private const val ICON_PACK = 1
        private const val DEFAULT_ICON_PACK = 2
        private const val WALLPAPER = 3
        private const val COLUMN_ID = "id"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_PATH = "path"
        private const val COLUMN_WITH_WALLPAPER = "with_wallpaper"
        private const val REFERENCE_DEFAULT_ICON_ID = "reference_default_icon_id"
        private const val PENDING_APPLY_ICON_PACK = "PENDING_APPLY_ICON_PACK"
    }
}
