/*
 * Loads one page of wallpaper collections and returns no sooner than a minimum delay. A child
 * coroutine starts sleeping before the repository call, and the page is returned only after both
 * have finished. This makes the load time the larger of the fetch time and the delay.
 */
package app.wallpaper4

import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paging.BasePagingSource

class DelayedPagingSource(
    private val repository: WallpaperRepository,
    private val delay: Long
) : BasePagingSource<Int, WallpaperCollectionDto>() {

    override suspend fun fetchPage(page: Int): BaseResponse<List<WallpaperCollectionDto>> = coroutineScope {
        // A zero or negative delay skips the timer. If the fetch throws, coroutineScope cancels
        // the sleeping job.
        val delayJob = if (delay <= 0L) {
            null
        } else {
            launch {
                delay(delay)
            }
        }

        // Wait for both the response and the delay to complete
        val response = repository.fetchWallpapers(page)
        delayJob?.join()
        response

    }
}
