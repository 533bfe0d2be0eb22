/*
 * Caches wallpapers page by page in Room. Each cache_config row stands for one page of one
 * category with type WALLPAPER, and cached_wallpaper rows point at it through config_id.
 * updateWallpaperCache is the write path. In one transaction it either drops every config and
 * wallpaper of the category or reuses the existing config of the page, then stores a config row
 * and inserts the wallpapers tagged with that config's id. getDatabase reads them back for paging,
 * ordered by page and then by wallpaper id.
 */
package app.cache

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.paging.PagingSource
import app.cache.entity.CacheConfig
import app.cache.entity.CacheType
import app.cache.entity.CachedWallpaper

@Dao
interface WallpaperCacheDao : CacheDao  {
    @Query("SELECT * FROM cache_config WHERE category_id = :categoryId AND type = :type")
    suspend fun getConfigsByCategory(categoryId: Int, type: CacheType): List<CacheConfig>

    /**
     * Returns null when the page has no config yet, which makes updateWallpaperCache create one.
     */
    @Query("SELECT * FROM cache_config WHERE category_id = :categoryId AND page = :page AND type = :type")
    suspend fun findConfigByPage(categoryId: Int, page: Int, type: CacheType): CacheConfig?

    @Query("SELECT * FROM cache_config WHERE category_id = :categoryId AND type = :type ORDER BY page DESC LIMIT 1")
    suspend fun getLatestConfig(categoryId: Int, type: CacheType): CacheConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConfig(config: CacheConfig): Long

    /**
     * Removes only config rows, so updateWallpaperCache deletes the dependent wallpapers before
     * calling this.
     */
    @Query("DELETE FROM cache_config WHERE category_id = :categoryId AND type = :type")
    suspend fun deleteCacheConfigs(categoryId: Int, type: CacheType)

    @Transaction
    @Query("SELECT * FROM cached_wallpaper WHERE server_id = :id")
    suspend fun fetchWallpaper(id: Int): List<CachedWallpaper>

    /**
     * The whole body runs in one transaction, so a failure after the deletes rolls them back
     * instead of leaving a category or page empty.
     */
    @Transaction
    suspend fun updateWallpaperCache(
        categoryId: Int,
        page: Int,
        wallpapers: List<CachedWallpaper>,
        allPages: Boolean
    ) {
        // When all pages are refreshed, every config of the category is dropped and a new one is created
        var config: CacheConfig? = if (allPages) {
            // The config ids are read before the configs are deleted, because they are the only
            // link to the wallpapers. For example, configs 3 and 7 lead to deleting the wallpapers
            // with config_id 3 or 7.
            val configs = getConfigsByCategory(categoryId, CacheType.WALLPAPER)
            deleteWallpapersForConfigs(configs.map { it.id })

            deleteCacheConfigs(
                categoryId = categoryId,
                type = CacheType.WALLPAPER,
            )
            // A null config makes the next step create a fresh config row for the requested page.
            null
        } else findConfigByPage(
            categoryId = categoryId,
            page = page,
            type = CacheType.WALLPAPER
        )

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updating $categoryId $page ${wallpapers.size} $config")
        if (config == null) {
            config = CacheConfig(
                page = page,
                categoryId = categoryId,
                type = CacheType.WALLPAPER,
                lastUpdated = System.currentTimeMillis(),
                isLastPage = wallpapers.size < 99999
            )
            // The row id returned by the insert becomes the config id, narrowed from Long to Int,
            // so that the saved wallpapers can reference it.
            config = config.copy(id = insertConfig(config).toInt())
        } else {
            // An existing page keeps its config id and isLastPage. Its old wallpapers are removed
            // first, so the page is replaced rather than appended to, and only lastUpdated
            // changes.
            deleteWallpaper(configId = config.id)

            config = config.copy(
                lastUpdated = System.currentTimeMillis()
            )
            insertConfig(config)
        }

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updated")
        // Any configId already on the incoming wallpapers is overwritten with the id of this
        // page's config.
        saveWallpapers(
            wallpapers = wallpapers.map { it.copy(configId = config.id) }
        )
    }
    @Transaction
    @Query("DELETE FROM cached_wallpaper WHERE config_id = :configId")
    suspend fun deleteWallpaper(configId: Int)

    /**
     * The inner join leaves out wallpapers whose config row is missing. Results come in ascending
     * page order, then by wallpaper id.
     */
    @Transaction
    @Query("SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC")
    fun getDatabase(): PagingSource<Int, CachedWallpaper>

    @Transaction
    @Query("DELETE FROM cached_wallpaper WHERE config_id IN (:configIds)")
    suspend fun deleteWallpapersForConfigs(configIds: List<Int>)

    @Transaction
    @Insert
    suspend fun saveWallpapers(wallpapers: List<CachedWallpaper>)
}
