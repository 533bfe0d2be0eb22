/*
 * Caches theme lists per category and page as one config row plus entries linked to it by config
 * id. replaceThemeCache runs as a single Room transaction. For a search it clears every theme
 * config of the category; otherwise it looks up the config for that page. It then either inserts a
 * new config or refreshes the found one's timestamp, stamps each entry with the config id, and
 * saves the entries.
 */
package app.cache

import app.cache.entity.CacheConfig
import app.cache.entity.CacheType
import app.cache.entity.CachedTheme
import android.util.Log
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

interface ThemeCacheDao:CacheDao {

    suspend fun getConfigsByCategory(categoryId: Int, type: CacheType): List<CacheConfig>

    suspend fun findConfigByPage(categoryId: Int, page: Int, type: CacheType): CacheConfig?

    suspend fun insertConfig(config: CacheConfig): Long

    suspend fun deleteConfigs(categoryId: Int, type: CacheType)

    suspend fun countEntries(configId: Int): List<CachedTheme>
    /**
     * Conflicting entries are skipped, so a stored entry keeps its existing row and configId.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveEntries(entries: List<CachedTheme>)

    suspend fun findEntry(serverId: Int): List<CachedTheme>

    suspend fun touchEntry(configId: Int)

    suspend fun markUsed(configIds: List<Int>)


    @Transaction
    suspend fun replaceThemeCache(
        category: Int,
        page: Int,
        list: List<CachedTheme>,
        isSearch: Boolean
    ) {
        // A search drops all configs of the category instead of looking up the page
        var config = if (isSearch) {
            val oldConfigs = getConfigsByCategory(category, CacheType.THEME)
            val configIds = oldConfigs.map { it.id }

            // Receives the ids read just above, while those config rows still exist, before
            // deleteConfigs removes them.
            markUsed(configIds)

            deleteConfigs(category, CacheType.THEME)

            null
        } else {
            findConfigByPage(category, page, CacheType.THEME)
        }


        Log.d("ThemeCacheDao", "updateThemeCache: updating $category $page ${list.size} $config")

        // After a search this branch is always taken, because config was set to null.
        if (config == null) {
            config = CacheConfig(
                page = page,
                categoryId = category,
                type = CacheType.THEME,
                lastUpdated = System.currentTimeMillis(),
                isLastPage = if (list.size < 99_999) true else false
            )

            val id = insertConfig(config)
            // Room returns the new row id as a Long, which is narrowed to Int so the entries below
            // can reference it.
            config = config.copy(id = id.toInt())
        } else {
            touchEntry(config.id)
            // An existing page keeps its id; only lastUpdated moves to the current time.
            config = config.copy(
                lastUpdated = System.currentTimeMillis()
            )
            insertConfig(config)
        }

        Log.d("ThemeCacheDao", "updateThemeCache: updated")

        val themeItems = list.map {
            // Every entry gets this config's id, whether the config is new or existing.
            it.copy(configId = config.id)
        }

        saveEntries(themeItems)
    }

}
