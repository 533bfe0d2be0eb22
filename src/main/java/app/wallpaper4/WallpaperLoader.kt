/*
 * Loads pages of suggested wallpapers for paging, removing the excluded id and shuffling each
 * page. On page 1 the manifest's first entry is placed ahead of the suggestions. When a page's
 * suggestions come back as an empty list, the manifest's entries are returned instead. Each time a
 * manifest entry is used, applyCredit writes that entry's credit onto the stored rows for its id.
 * An optional delay runs alongside the fetch, so a page returns no sooner than delayMillis.
 */
package app.wallpaper4

import android.content.Context
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.di2.AppDependencies
import paging.BasePagingSource

/**
 * Helper class to fetch and organize similar suggestion page lists for the Wallpaper module.
 */
class WallpaperLoader(
    private val appContext: Context,
    private val repository: WallpaperRepository,
    private val excludeId: Int,
    private val delayMillis: Long
) : BasePagingSource<Int, WallpaperDto>() {

    private suspend fun applyCredit(item: WallpaperDto?) {
        val wallpaperDao = AppDependencies.INSTANCE.wallpaperDao
        // A null item looks up id -1.
        val cached = wallpaperDao.fetchWallpaper(item?.id ?: -1)
        val credit = item?._credit
        
        // Skip cached entries that already carry this credit, stamp it on the rest
        val wallpaperList = cached
            .filter { item == null || credit == null || it.credit != credit }
            .map { it.copy(credit = credit ?: 0) }
            
        wallpaperDao.saveWallpapers(wallpaperList)
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<WallpaperDto>> = coroutineScope {
        // The delay runs as a child of coroutineScope, in parallel with the fetch; the join below
        // makes a page take at least delayMillis, e.g. a 200 ms fetch with a 500 ms delay returns
        // after about 500 ms.
        val jobDelay = if (delayMillis > 0) launch { delay(delayMillis) } else null

        val response = repository.fetchFilteredWallpapers(page, CollectionType.SUGGESTION, excludeId = excludeId)
        // Entries with a null id are kept.
        val suggestionsData = response.data?.filter { it.id == null || it.id != excludeId }
        
        // Each suggestion maps to one element, except position 0 on page 1, which maps to two: the
        // manifest entry, then the suggestion. For example, [A, B] with manifest [M] becomes [M,
        // A, B].
        val finalSuggestions = suggestionsData?.shuffled()?.flatMapIndexed { pos, dto ->
            buildList {
                if (page == 1 && pos == 0) {
                    val manifestData = repository.fetchManifest(1, excludeId).data
                    val first = manifestData?.firstOrNull()
                    if (first != null) {
                        add(first)
                        applyCredit(first)
                    }
                }
                add(dto)
            }
        }?.ifEmpty {
            val manifest = repository.fetchManifest(1, excludeId)
            val first = manifest.data?.firstOrNull()
            applyCredit(first)
            manifest.data
        }

        jobDelay?.join()
        // Keeps the response's other fields and replaces only its data.
        response.copy(data = finalSuggestions)
    }
}
