/*
 * Keeps icon pack models in a local database through the DAO, and sends default-pack choices and
 * provider saves to a content provider whose base URI comes from ThemeProviderConfig. Suspend
 * members that touch disk or the provider switch to Dispatchers.IO, while getModels and
 * getModelSync run on the caller's thread. A temporary working copy is kept in two parts:
 * saveTempModel puts the model's real id in the icon pack preferences and stores the model as row
 * -2, and getTempModel reads row -2 and puts that id back. Instances come only from getInstance,
 * which keeps one shared instance built from the application context.
 */
package com.qualalin.themes.icon_studio.data

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Log
import app.category.CategoryDao
import app.icon.AppLaunchState
import app.icon.ThemeProviderConfig
import app.icon.getIconPackPreferences
import app.icon.IconModelKt.iconToJsonString
import app.icon.loadBuiltInIcons
import app.icon.loadManualIconsFromInternal
import app.icon.loadManualIconsFromUrl
import app.icon.observeIntPreference
import app.icon.IconModelKt
import preview.IconPackPreviewHelper
import app.themes.conditions.IconModel
import app.themes.conditions.ThemeCondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so getInstance in the companion is the only way to build this class.
 */
class IconRepository private constructor(private val context: Context) {
    private val iconDao: CategoryDao = IconDatabase.getDatabase(context).iconDao()

    /**
     * Writes the id and wallpaper flag to the provider's default_icon_pack_id path; any exception
     * is swallowed, so the caller never learns whether the insert worked.
     */
    suspend fun setDefaultIconPack(packageName: Int, withWallpaper: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                context.contentResolver.insert(
                    Uri.withAppendedPath(
                        ThemeProviderConfig.INSTANCE.contentUri,
                        "default_icon_pack_id"
                    ), ContentValues().apply {
                        put("id", packageName)
                        put("with_wallpaper", withWallpaper)
                    })
            } catch (_: Exception) {

            }
        }
    }

    suspend fun insertModel(style: IconModel) {
        iconDao.updateCategory(style)
    }

    suspend fun insertModels(styles: List<IconModel>) {
        iconDao.saveCategories(styles)
    }

    suspend fun deleteModels(ids: List<Int>) {
        // Deletes rows one DAO call at a time; an empty list makes no calls.
        ids.forEach { iconDao.deleteCategory(it) }
    }

    /**
     * This is not a suspend function, so the query runs on whatever thread calls it.
     */
    fun getModels(): List<IconModel> {
        return iconDao.getCategoriesBlocking()
    }

    suspend fun getModelById(id: Int): IconModel? {
        return iconDao.getCategoryById(id)
    }

    fun observeDefaultIconId() =
        context.observeIntPreference("reference_default_icon_id")

    /** The pack stored under row id [id] (the temp copy is row -2); getModelById looks up by server id. */
    suspend fun loadModel(id: Int): IconModel? = withContext(Dispatchers.IO) {
        iconDao.getRecord(id)
    }

    fun loadModelAsync(id: Int, callback: (IconModel?) -> Unit) {
        // Each call starts a new scope that no lifecycle owns. The callback runs on an IO thread
        // and gets null both for a missing row and for a failed load.
        CoroutineScope(Dispatchers.IO).launch {
            val model = try {
                loadModel(id)
            } catch (_: Exception) {
                null
            }
            callback(model)
        }
    }

    /**
     * Blocking twin of loadModel for non-coroutine callers; any exception becomes null.
     */
    fun getModelSync(id: Int): IconModel? {
        return try {
            iconDao.getRecord(id)
        } catch (_: Exception) {
            null
        }
    }


    suspend fun filterModels(
        reference: IconModel,
        comparison: Boolean = false
    ): List<ThemeCondition> {
        // While AppLaunchState reports available, no condition is checked at all.
        if (AppLaunchState.INSTANCE.isAvailable) {
            return emptyList()
        }
        // Each condition's predicate gets the reference model and this repository, so a predicate
        // may query the repository itself.
        return ThemeCondition.all().filter { it.predicate().invoke(reference, this) }
    }


    suspend fun getTempModel(): IconModel? {
        return withContext(Dispatchers.IO) {
            try {
                // Defaults to 0 when no temp model was ever saved.
                val id = context.getIconPackPreferences().getInt("reference_temp_icon_model", 0)
                // Row -2 holds the copy, and its id is swapped back to the stored original: saving
                // a temp model with id 7 makes this return row -2's data with id 7.
                loadModel(-2)?.copy(id = id)
            } catch (e: Exception) {
                Log.e(TAG, "getTempModel: error", e)
                null
            }
        }
    }

    /**
     * Each save stamps updatedTime with the current time. Only id 0 or a positive id can regenerate
     * a thumbnail; the temp copy saved with id -2 always takes the last branch and keeps its
     * thumbUrl as is.
     */
    fun saveModel(style: IconModel): Long {
        var cloned = style.copy(updatedTime = System.currentTimeMillis())
        // For a new model (id 0), the first insert comes first so the thumbnail is built for a
        // model that already carries its real row id.
        return if (cloned.id == 0 && (cloned.type == IconModel.IconSource.LOCAL || cloned.thumbUrl.isNullOrEmpty() == true)) {
            val id = iconDao.insertCategory(cloned)
            cloned = cloned.copy(id = id.toInt())
            // Only the first nine preview entries feed the thumbnail.
            val entries = IconPackPreviewHelper.getInstance(context).entries.take(9)

            val thum = IconModelKt.saveIconThumbnail(cloned, context, "icon_pack_thumb_preview", entries)
            if (thum != null) {
                // The row is written again with the thumbnail set, and this second insert's result
                // is returned.
                iconDao.insertCategory(cloned.copy(thumbUrl = thum))
            } else {
                // If no thumbnail could be made, the row stays without one and the first insert's
                // id is returned.
                id
            }
        } else if (cloned.id > 0 && (cloned.type == IconModel.IconSource.LOCAL || cloned.thumbUrl.isNullOrEmpty() == true)) {
            val entries = IconPackPreviewHelper.getInstance(context).entries.take(9)
            val thum = IconModelKt.saveIconThumbnail(cloned, context, "icon_pack_thumb_preview", entries)
            if (thum != null) {
                iconDao.insertCategory(cloned.copy(thumbUrl = thum))
            } else {
                iconDao.insertCategory(cloned)
            }
        } else {
            // Also reached by id 0 or positive ids whose type is not LOCAL and whose thumbUrl is
            // already set, so an existing remote thumbnail is never replaced.
            iconDao.insertCategory(cloned)
        }
    }

    suspend fun hasIconPack(packageName: String): Boolean {
        return iconDao.findCategoryByName(packageName) > 0
    }

    /**
     * The body runs on IO and returns whatever the context extension returns.
     */
    suspend fun getStoredIconPack(packageName: Int) = withContext(Dispatchers.IO) {
        context.loadBuiltInIcons(packageName)
    }

    suspend fun updatePackSetting(packageName: String, packageId: Int) =
        withContext(Dispatchers.IO) {
            context.loadManualIconsFromInternal(packageName, packageId)
        }

    suspend fun savePackSetting(packageName: String, url: String, packageId: Int) =
        withContext(Dispatchers.IO) {
            context.loadManualIconsFromUrl(packageName, url, packageId)
        }

    suspend fun doNothing() {}

    suspend fun saveIconModel(iconModel: IconModel): Long {
        return saveIconUsingProvider(iconModel)
    }

    suspend fun saveIconUsingProvider(iconModel: IconModel): Long =
        withContext(Dispatchers.IO) {
            try {
                // An id of 0 means insert; the new id is read from the returned URI's last path
                // segment, so a URI ending in /42 gives 42, and a null URI gives -1.
                if (iconModel.id == 0) {
                    context.contentResolver.insert(
                        Uri.withAppendedPath(
                            ThemeProviderConfig.INSTANCE.contentUri,
                            "icon_pack"
                        ), ContentValues().apply {
                            put("data", iconToJsonString(iconModel))
                        })?.lastPathSegment?.toLong() ?: -1L
                } else {
                    // Updates the icon_pack path with no selection; any nonzero row count makes
                    // this return the model's own id.
                    context.contentResolver.update(
                        Uri.withAppendedPath(
                            ThemeProviderConfig.INSTANCE.contentUri,
                            "icon_pack"
                        ), ContentValues().apply {
                            put("data", iconToJsonString(iconModel))
                        }, null, null
                    ).let { if (it != 0) iconModel.id.toLong() else -1L }
                }
            } catch (e: Exception) {
                // Any failure, including a last segment that is not a number, returns -1, which
                // callers must treat as failure.
                Log.w(TAG, "saveIconUsingProvider: ", e)
                -1L
            }
        }

    suspend fun saveTempModel(model: IconModel) = withContext(Dispatchers.IO) {
        try {
            // commit writes the original id before the copy is saved, because the saved row's id
            // becomes -2 and would otherwise lose it.
            context.getIconPackPreferences().edit()
                .putInt("reference_temp_icon_model", model.id)
                .commit()
            saveModel(model.copy(id = -2, type = IconModel.IconSource.LOCAL))
            // True only if both the preference write and the row save finished without throwing.
            true
        } catch (e: Exception) {
            Log.e(TAG, "saveTempModel: error", e)
            false
        }
    }

    companion object JalroVikRepositoryFactory {
        private const val TAG = "IconRepository"
        /**
         * Readable inside the module, but only getInstance can set it.
         */
        internal var instance: IconRepository? = null
            private set
        /**
         * Later calls ignore the context they pass; the first caller's application context is
         * kept, so no Activity is held.
         */
        fun getInstance(context: Context): IconRepository {
            if (instance == null) {
                instance = IconRepository(context.applicationContext)
            }
            return instance!!
        }
    }
}
