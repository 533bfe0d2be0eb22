package app.cache

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import C1.V_2
import entity.CacheConfig
import entity.CacheType
import entity.CachedWallpaper

@Dao
interface WallpaperCacheDao : CacheDao  {
    @Transaction
    @Query("SELECT * FROM cached_wallpaper WHERE id = :id")
    suspend fun fetchWallpaper(id: Int): CachedWallpaper?

    @Transaction
    suspend fun updateWallpaperCache(
        categoryId: Int,
        page: Int,
        wallpapers: List<CachedWallpaper>,
        allPages: Boolean
    ) {
        // When all pages are refreshed, every config of the category is dropped and a new one is created
        var config: CacheConfig? = if (allPages) {
            val configs = getConfigsByCategory(categoryId, CacheType.WALLPAPER)
            insertWallpaperItems(configs.map { it.id })

            deleteConfigs(
                categoryId = categoryId,
                type = CacheType.WALLPAPER,
            )
            null
        } else getConfigByPage(
            categoryId = categoryId,
            page = page,
            type = CacheType.WALLPAPER
        )

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updating $categoryId $page ${wallpapers.size} $config")
        // A null config means either allPages dropped every config of the category or none exists
        // for this page. A new row is inserted, and its generated id is kept so the saved
        // wallpapers point at it.
        if (config == null) {
            config = CacheConfig(
                page = page,
                categoryId = categoryId,
                type = CacheType.WALLPAPER,
                timestamp = System.currentTimeMillis(),
                hasMore = wallpapers.size < 99999
            )
            config = config.copy(id = insertConfig(config).toInt())
        } else {
            // An existing page keeps its config id. Its old wallpapers are deleted first so the
            // save below replaces them rather than adding to them, and only the timestamp is
            // refreshed.
            deleteWallpaper(configId = config.id)

            config = config.copy(
                timestamp = System.currentTimeMillis()
            )
            insertConfig(config)
        }

        Log.d("WallpaperCacheDao", "updateWallpaperCache: updated")
        // Every wallpaper is stamped with the config id, overriding whatever configId it arrived
        // with.
        saveWallpapers(
            wallpapers = wallpapers.map { it.copy(configId = config.id) }
        )
    }
    @Transaction
    @Query("DELETE FROM cached_wallpaper WHERE configId = :configId")
    suspend fun deleteWallpaper(configId: Int)

    @Transaction
    @Query("SELECT * FROM cached_wallpaper ORDER BY priority ASC")
    fun getDatabase(): V_2

    @Transaction
    @Query("INSERT OR IGNORE INTO cached_wallpaper (id) VALUES(:ids)")
    suspend fun insertWallpaperItems(ids: List<Int>)

    @Transaction
    @Insert
    suspend fun saveWallpapers(wallpapers: List<CachedWallpaper>)
}
