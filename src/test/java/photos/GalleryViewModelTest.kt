/*
 * Robolectric tests of the gallery view model fed by the shared repository over a fake media
 * store. Each test adds photos with dates built from calendar fields, makes a view model, and
 * awaits its flows of years, months, days, albums and grid cells. The await helper collects a flow
 * in the view model's scope and drains the main looper until a value passes a check. Repository
 * calls run under runBlocking. After media is moved, the repository cache is cleared and loadItems
 * is called, so the grid is rebuilt from the store.
 */
package photos

import android.os.Looper
import androidx.lifecycle.viewModelScope
import gallery.GalleryRepository
import gallery.viewmodel.AlbumFilter
import gallery.viewmodel.GalleryItem
import gallery.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.MediaResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GalleryViewModelTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var media: FakeMediaStore
    private lateinit var repository: GalleryRepository

    @Before
    fun setUp() {
        media = FakeMediaStore.install(tmp.root)
        repository = GalleryRepository.getInstance(RuntimeEnvironment.getApplication())
        repository.clearCache()
        repository.getPrefs().edit().clear().commit()
    }

    /**
     * Converts local calendar fields to epoch seconds, the unit the fake rows take; clear() zeroes
     * the minutes and seconds. month is a zero-based Calendar constant such as Calendar.MAY.
     */
    private fun seconds(year: Int, month: Int, day: Int, hour: Int = 12): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, 0) }.timeInMillis / 1000

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, and returns the first collected
     * value for which done holds. The collector is cancelled on both exits so it doesn't outlive
     * the call. On timeout, the last value seen goes into the failure message.
     */
    private fun <T> GalleryViewModel.await(flow: Flow<T>, done: (T) -> Boolean): T {
        var last: T? = null
        val job = viewModelScope.launch { flow.collect { last = it } }
        for (i in 0 until 200) {
            // Runs work posted to the main thread so the flows can emit new values.
            shadowOf(Looper.getMainLooper()).idle()
            last?.let { if (done(it)) { job.cancel(); return it } }
            Thread.sleep(20)
        }
        job.cancel()
        throw AssertionError("no value matched; last: $last")
    }

    // MediaStore rows are grouped by year, month and day, and listed in albums by folder.
    @Test
    fun browsesPhotosByYearMonthDayAndAlbum() {
        media.addImage("a.png", "Camera", seconds(2023, Calendar.MAY, 3))
        media.addImage("b.png", "Camera", seconds(2024, Calendar.JANUARY, 9, 8))
        media.addImage("c.png", "Screenshots", seconds(2024, Calendar.JANUARY, 9, 18))
        val vm = GalleryViewModel(repository)

        val years = vm.await(vm.yearItems) { it.isNotEmpty() }.filterIsInstance<GalleryItem.Year>()
        // Years are listed newest first.
        assertEquals(listOf(2024, 2023), years.map { it.year })
        val months = vm.await(vm.monthItems) { it.isNotEmpty() }.filterIsInstance<GalleryItem.Month>()
        // Months are listed newest first as (Calendar month, year) pairs; January is 0.
        assertEquals(listOf(Calendar.JANUARY to 2024, Calendar.MAY to 2023), months.map { it.month to it.year })
        // Two photos on 9 January: the earlier is the day's cover, the later its second cell.
        val days = vm.await(vm.dayItems) { it.isNotEmpty() }
        val covers = days.filterIsInstance<GalleryItem.DayCover>()
        // c (9 January, 18:00), then b (same day, 08:00), then a (3 May 2023), newest first.
        assertEquals(listOf("c.png", "b.png", "a.png"), covers.map { it.item.name })
        assertEquals(listOf(false, true, true), covers.map { it.isFirst })

        val recents = vm.await(vm.albums) { it.isNotEmpty() }.filterIsInstance<GalleryItem.Recents>().single()
        // Recents comes first and holds all three photos; Screenshots comes before Camera.
        assertEquals(listOf("Recents", "Screenshots", "Camera"), recents.albums.map { it.name })
        assertEquals(listOf(3, 1, 2), recents.albums.map { it.items.size })
    }

    // A new album "Trip" is listed at once, and holds the two photos moved into it.
    @Test
    fun createsAnAlbumAndAddsTwoPhotos() {
        media.addImage("a.png", "Camera", seconds(2024, Calendar.MARCH, 1))
        media.addImage("b.png", "Camera", seconds(2024, Calendar.MARCH, 2))
        media.addImage("c.png", "Camera", seconds(2024, Calendar.MARCH, 3))
        val vm = GalleryViewModel(repository)
        // The full list, from which the photos to move are chosen below.
        val all = vm.await(vm.items) { it.size == 3 }

        assertTrue(runBlocking { repository.addCustomAlbum("Trip") })
        // Waits until the albums flow emits again with Trip in it, without any reload of items.
        val withTrip = vm.await(vm.albums) { list -> list.filterIsInstance<GalleryItem.Recents>().any { r -> r.albums.any { it.name == "Trip" } } }
        assertTrue(withTrip.filterIsInstance<GalleryItem.Recents>().single().albums.first { it.name == "Trip" }.items.isEmpty())

        // Moves a and c; b stays in Camera.
        val result = runBlocking { repository.moveMedia(all.filter { it.name != "b.png" }, "Trip") }
        // Success carries the number of items moved: 2.
        assertEquals(MediaResult.Success(2), result)
        // The cached list still holds the old folders, so it is dropped and reloaded before
        // filtering on Trip.
        repository.clearCache()
        vm.loadItems()
        vm.setFilter(AlbumFilter.Custom("Trip"))
        val grid = vm.await(vm.mediaItems) { list -> list.any { it is GalleryItem.Photo } }
        assertEquals(setOf("a.png", "c.png"), grid.filterIsInstance<GalleryItem.Photo>().map { it.item.name }.toSet())
        // The grid opens with a Summary entry, here Summary(2, 0) for the two moved photos.
        assertEquals(GalleryItem.Summary(2, 0), grid.first())
    }

    // Moving items that are already in the album asks nothing of MediaStore and counts them all.
    @Test
    fun movingItemsAlreadyInTheAlbumSucceedsWithoutChanges() {
        media.addImage("a.png", "Trip", seconds(2024, Calendar.MARCH, 1))
        val items = runBlocking { repository.loadGallery() }
        assertEquals(MediaResult.Success(1), runBlocking { repository.moveMedia(items, "Trip") })
        // The row keeps its folder, and no relative_path was written to it.
        assertEquals("Trip", media.column(items[0].id, "bucket_display_name"))
        assertEquals(null, media.column(items[0].id, "relative_path"))
    }

    // The grid pads the first row with fillers and shows each row reversed, after the counts;
    // the favourites and trash filters show only their items.
    @Test
    fun gridRowsFavouritesAndTrash() {
        // Four photos dated 1 to 4 March; ids holds their row ids in that order, so ids[1] is p2.
        val ids = (1..4).map { media.addImage("p$it.png", "Camera", seconds(2024, Calendar.MARCH, it)) }
        // A file under the repository context's Trash folder, which the Files filter is later
        // expected to list.
        val trash = java.io.File(repository.context.filesDir, "Trash/old.png")
        trash.parentFile!!.mkdirs()
        trash.writeText("x")
        val vm = GalleryViewModel(repository)
        // More than one entry means cells have joined the leading Summary.
        val grid = vm.await(vm.mediaItems) { it.size > 1 }
        assertEquals(GalleryItem.Summary(4, 0), grid[0])
        val cells = grid.drop(1).map { (it as? GalleryItem.Photo)?.item?.name ?: "-" }
        // Non-Photo entries map to "-": p4 and two fillers, then p1, p2, p3.
        assertEquals(listOf("p4.png", "-", "-", "p1.png", "p2.png", "p3.png"), cells)

        // ids[1] is p2.png, so the favourites filter should show it alone, marked isFavorite.
        runBlocking { repository.toggleFavorite(ids[1]) }
        vm.setFilter(AlbumFilter.Favorites)
        val favourites = vm.await(vm.mediaItems) { list -> list.count { it is GalleryItem.Photo } == 1 }
        assertEquals("p2.png", favourites.filterIsInstance<GalleryItem.Photo>().single().item.name)
        assertTrue(favourites.filterIsInstance<GalleryItem.Photo>().single().item.isFavorite)

        vm.setFilter(AlbumFilter.Files)
        // Waits for an entry flagged isFile; only the trash file's path is expected.
        val files = vm.await(vm.mediaItems) { list -> list.any { it is GalleryItem.Photo && it.item.isFile } }
        assertEquals(listOf(trash.path), files.filterIsInstance<GalleryItem.Photo>().map { it.item.path })
    }
}
