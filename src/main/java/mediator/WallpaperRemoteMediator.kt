/*
 * Fills in the hooks of BaseRemoteMediator for wallpapers. It passes the wallpaper DAO and a
 * last-update key that contains the collection id, so each collection keeps its own refresh
 * record. It fetches a page of WallpaperDto from the repository, converts each item to a
 * CachedWallpaper and writes the page through the DAO.
 */
package mediator

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import app.cache.entity.CacheConfig
import app.cache.entity.CacheType
import app.cache.entity.CachedWallpaper
import app.di2.AppDependencies
import app.paging.BaseRemoteMediator
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository

/**
 * Keeps the wallpaper list of one collection (-1: all wallpapers) in the cache database, page by
 * page, from the catalogue.
 */
@OptIn(ExperimentalPagingApi::class)
class WallpaperRemoteMediator(
    appContext: Context,
    private val collectionId: Int,
    private val repository: WallpaperRepository =
        WallpaperRepository(appContext, AppDependencies.INSTANCE.wallpaperApi),
) : BaseRemoteMediator(appContext, AppDependencies.INSTANCE.wallpaperDao, "wallpaper_last_update_$collectionId") {

    private val dao = AppDependencies.INSTANCE.wallpaperDao

    /**
     * The page a cached item belongs to is read from its configId.
     */
    override fun getItemPage(item: Any): Int = (item as CachedWallpaper).configId

    override fun toEntity(item: Any): Any {
        val wallpaper = item as WallpaperDto
        // A null id, weight or credit from the server is stored as 0.
        return CachedWallpaper(
            serverId = wallpaper.id ?: 0,
            configId = 0,
            thumb = wallpaper.thumb,
            weight = wallpaper.weight ?: 0,
            name = wallpaper.name,
            credit = wallpaper._credit ?: 0,
        )
    }

    /**
     * Returns the stored config of page 1 for this collection and the wallpaper cache type, or
     * null when none is stored.
     */
    override suspend fun fetchFirstPage(): CacheConfig? =
        dao.findConfigByPage(collectionId, 1, CacheType.WALLPAPER)

    override suspend fun fetchPage(page: Int): BaseResponse<List<Any>>? {
        // A negative id requests all wallpapers with no collection id; otherwise the id filters.
        // For example, -1 gives ALL with null, and 7 gives COLLECTION with 7.
        val type = if (collectionId < 0) CollectionType.ALL else CollectionType.COLLECTION
        // The repository's typed response is cast to the untyped list form the base class works
        // with.
        @Suppress("UNCHECKED_CAST")
        return repository.fetchFilteredWallpapers(page, type, collectionId.takeIf { it >= 0 })
            as BaseResponse<List<Any>>
    }

    override suspend fun saveItems(page: Int, data: List<Any>, replace: Boolean) {
        // Each item is cast back to CachedWallpaper, and replace is passed to the DAO unchanged,
        // together with the collection and page.
        dao.updateWallpaperCache(collectionId, page, data.map { it as CachedWallpaper }, replace)
    }
}
