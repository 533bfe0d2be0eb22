/*
 * Robolectric tests of the gallery repository against a fake media store rooted in a temporary
 * folder. Each test adds rows to the fake, then checks the repository's loading, lookup, favourite
 * and custom-album calls. getInstance hands back one shared repository, so setUp clears its cache
 * and preferences; otherwise lists, favourites or albums from an earlier test would carry over.
 * The suspending calls run under runBlocking, so each assertion sees a finished result.
 */
package photos

import gallery.GalleryRepository
import kotlinx.coroutines.runBlocking
import model.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalleryRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var media: FakeMediaStore
    private lateinit var repository: GalleryRepository

    @Before
    fun setUp() {
        // A new fake per test; JUnit deletes the temporary folder after each test.
        media = FakeMediaStore.install(tmp.root)
        repository = GalleryRepository.getInstance(RuntimeEnvironment.getApplication())
        // The repository is shared, so its cached list must be dropped or this test would see rows
        // loaded by an earlier one.
        repository.clearCache()
        // commit, not apply, so the wipe of favourites and custom albums is written before the
        // test body runs.
        repository.getPrefs().edit().clear().commit()
    }

    // Newest first, with items dated in the future after the rest; only images and videos; dates
    // in milliseconds; the cached list comes back reversed for oldest first.
    @Test
    fun loadsImagesAndVideosNewestFirstWithFutureItemsLast() = runBlocking {
        // Row dates are given in seconds, so the offsets below are two hours, one hour and one
        // day.
        val now = System.currentTimeMillis() / 1000
        media.addImage("old.png", "Camera", now - 7200)
        media.addRow("clip.mp4", "Camera", tmp.newFile("clip.mp4").path, now - 3600, "video/mp4")
        media.addImage("future.png", "Camera", now + 86_400)
        // The text/plain row must not be listed, so three items are expected from four rows.
        media.addRow("notes.txt", "Docs", tmp.newFile("notes.txt").path, now, "text/plain")

        val items = repository.loadGallery()
        // clip (now-3600) comes before old (now-7200); future (now+86400) would lead by date but
        // is placed last.
        assertEquals(listOf("clip.mp4", "old.png", "future.png"), items.map { it.name })
        assertEquals(MediaType.VIDEO, items[0].type)
        // Seconds become milliseconds: a row added at now-3600 s is reported as (now-3600)*1000
        // ms.
        assertEquals((now - 3600) * 1000, items[0].date)

        // Added after the first load, so the cached read below does not include it.
        media.addImage("later.png", "Camera", now - 60)
        // The cached three come back without later.png, in reverse order because newestFirst is
        // false.
        assertEquals(listOf("future.png", "old.png", "clip.mp4"), repository.loadGallery(newestFirst = false, useCache = true).map { it.name })
        // Bypassing the cache picks up later.png: four media items, with the text row still left
        // out.
        assertEquals(4, repository.loadGallery(useCache = false).size)
    }

    @Test
    fun detailsOnlyForMediaRows() = runBlocking {
        // The returned row id is used for lookup; 1_700_000_000 s comes back in details.added as
        // 1_700_000_000_000 ms.
        val photo = media.addImage("a.png", "Camera", 1_700_000_000L)
        val text = media.addRow("notes.txt", "Docs", tmp.newFile("notes.txt").path, 1_700_000_000L, "text/plain")
        val details = repository.loadMediaById(photo)!!
        assertEquals("a.png", details.name)
        assertEquals(1_700_000_000_000L, details.added)
        // A text/plain row gets no details: the lookup yields null.
        assertNull(repository.loadMediaById(text))
    }

    @Test
    fun favouritesToggleAndAreDroppedWhenRemoved() = runBlocking {
        // Toggling 5 twice takes it out again, leaving only 7.
        repository.toggleFavorite(5)
        repository.toggleFavorite(7)
        repository.toggleFavorite(5)
        assertEquals(listOf(7L), repository.getFavoriteIds())
        // After updateFavorites with 7 and 8, removing 7 leaves only 8.
        repository.updateFavorites(listOf(7, 8))
        repository.removeFavorites(setOf(7))
        assertEquals(listOf(8L), repository.getFavoriteIds())
    }

    // "Recents" always stands; a name is added once; rename and remove need an existing album.
    @Test
    fun customAlbumRules() = runBlocking {
        assertEquals(setOf("Recents"), repository.getCustomAlbums())
        assertFalse(repository.addCustomAlbum("Recents"))
        assertTrue(repository.addCustomAlbum("Trip"))
        assertFalse(repository.addCustomAlbum("Trip"))
        assertFalse(repository.renameCustomAlbum("Nowhere", "X"))
        assertTrue(repository.renameCustomAlbum("Trip", "Holiday"))
        assertEquals(setOf("Recents", "Holiday"), repository.getCustomAlbums())
        // Trip was renamed to Holiday, so the old name no longer exists and removal fails.
        assertFalse(repository.removeCustomAlbum("Trip"))
        assertTrue(repository.removeCustomAlbum("Holiday"))
        assertEquals(setOf("Recents"), repository.getCustomAlbums())
    }
}
