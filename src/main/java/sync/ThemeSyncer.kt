package sync

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.cache.CacheDao
import app.cache.ThemeCacheDao
import com.qualalin.themes.base.model.ThemUpdateType
import iconpack.api.IconPackApi
import store.Store

/**
 * Sends a theme's like, favourite or owned flag to the catalogue (update_user_pack, item type
 * theme); the theme screens reload the theme when it reports success.
 */
class ThemeSyncer(
    private val appContext: Context,
    private val store: Store,
    private val selectionDao: ThemeCacheDao,
    private val cacheDao: CacheDao,
) {
    /** Sets the flag of type on theme id (clears it when isRemoved); true when the server accepted it. */
    suspend fun updateTheme(type: ThemUpdateType, id: Int, isRemoved: Boolean): Boolean = try {
        val body = type.updateBody.invoke(id, ThemUpdateType.THEME_TYPE_THEME, !isRemoved)
        IconPackApi.Companion.api.updateUserIconPack("", "", System.currentTimeMillis(), body)?.isSuccess == true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("ThemeSyncer", "updateTheme failed", e)
        false
    }
}
