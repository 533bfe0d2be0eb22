/*
 * Exercises the Room cache database directly: pages of wallpapers, themes and icons stored under
 * per-page config rows, Paging reads, replace and refresh behaviour, and migration of a version-1
 * file. Before each test the companion's cached instance is cleared through reflection, so
 * getDatabase opens the database again for the current application. DAO calls are suspend
 * functions, run inside runBlocking.
 */
package com.qualalin.themes.base.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.cache.entity.CacheConfig
import app.cache.entity.CacheType
import app.cache.entity.CachedIcon
import app.cache.entity.CachedTheme
import app.cache.entity.CachedWallpaper
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeCacheDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun forgetSharedInstance() {
        // getDatabase keeps one instance per process; each test starts from its own file.
        ThemeCacheDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    // Kotlin reads ThemeCacheDatabase.Companion as the nested class, so the static field is fetched.
    private fun db() = (ThemeCacheDatabase::class.java.getField("Companion").get(null) as ThemeCacheDatabase.Companion)
        .getDatabase(context)

    @Test
    fun wallpaperPageIsStoredUnderItsConfig() = runBlocking {
        val dao = db().wallpaperDao()
        // Category 7, page 1. The row is passed with configId 0, and the assertion below shows the
        // DAO stores the new config's id in its place.
        dao.updateWallpaperCache(7, 1, listOf(CachedWallpaper(serverId = 42, configId = 0, thumb = "t", weight = 1, name = "w", credit = 3)), false)

        val config = dao.findConfigByPage(7, 1, CacheType.WALLPAPER)!!
        val stored = dao.fetchWallpaper(42).single()
        assertEquals(config.id, stored.configId)
        assertEquals(3, stored.credit)

        // The wallpaper list pages the same rows, ordered by page.
        val page = dao.getDatabase().load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(42), page.data.map { it.serverId })
        assertEquals(null, page.nextKey)

        // Refreshing all pages drops the old config and its wallpapers.
        dao.updateWallpaperCache(7, 1, emptyList(), true)
        assertTrue(dao.fetchWallpaper(42).isEmpty())
        assertEquals(1, dao.getConfigsByCategory(7, CacheType.WALLPAPER).size)
    }

    @Test
    fun themePageReplacesEntriesAndMarksLastPage() = runBlocking {
        val db = db()
        val dao = db.configDao()
        val theme = CachedTheme(serverId = 9, configId = 0, preview = "p", weight = 1, name = "n", isNew = true, credit = 2, discount = 0)
        // Storing page 1 twice with credits 2 then 5 leaves only the second entry under the page's
        // config.
        dao.replaceThemeCache(0, 1, listOf(theme), false)
        dao.replaceThemeCache(0, 1, listOf(theme.copy(credit = 5)), false)

        val config = dao.findConfigByPage(0, 1, CacheType.THEME)!!
        assertEquals(listOf(5), dao.countEntries(config.id).map { it.credit })

        // Sets the flag on the page's config; the single config for category 0 must then report
        // isLastPage.
        db.themeDao().markLastPage(config.id)
        assertTrue(dao.getConfigsByCategory(0, CacheType.THEME).single().isLastPage)
    }

    @Test
    fun iconsAreReadBackByServerId() = runBlocking {
        val icons = db().categoryDao()
        val icon = CachedIcon(serverId = 3, name = "pack", weight = 0, isNew = false, thumb = "t", discount = 0, credit = 1, config = "{}", configId = 1)
        icons.upsertIcons(listOf(icon))
        assertEquals("pack", icons.getIconsByServerId(3).single().name)
    }

    @Test
    fun versionOneFileMigratesToCurrentSchema() = runBlocking {
        // The old-schema file is written under the name getDatabase opens, before db() is first
        // called.
        val file = context.getDatabasePath("theme-cache.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `cache_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `last_updated` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `cached_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_new` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `discount` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `cached_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `gradient_colors` TEXT NOT NULL, `preview_image` TEXT NOT NULL, `landscape_image` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isNew` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `cached_icon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `discount` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `config` TEXT NOT NULL, `config_id` INTEGER NOT NULL)")
            old.execSQL("INSERT INTO cache_config (page, category_id, type, last_updated) VALUES (2, 4, 'THEME', 100)")
            // user_version 1 makes Room treat the file as older and migrate it, rather than open
            // it as current.
            old.version = 1
        }

        val config = db().configDao().findConfigByPage(4, 2, CacheType.THEME)
        // The old row survives with its values, and the last field, which the version-1 table
        // lacked, reads false.
        assertEquals(CacheConfig(config!!.id, 2, 4, CacheType.THEME, 100, false), config)
        // The wallpaper table is queryable after migration and starts empty.
        assertTrue(db().wallpaperDao().fetchWallpaper(1).isEmpty())
    }
}
