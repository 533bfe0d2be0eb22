/*
 * Fetches wallpapers and categories from the injected API for the device language and converts
 * each API entry with toItem. Paged queries send their filters to the server, while getSortedIcons
 * sorts one fetched page locally with one of four comparators. A missing response or missing data
 * becomes an empty result rather than an error.
 */
package app.wallpaper

import android.content.Context
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.icon.ThemeUtilsKt.getLanguageCode
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import util.ResponseUtils
import com.qualalin.themes.base.model.BaseResponse

/**
 * Loads wallpapers and wallpaper categories from [wallpaperApiV2].
 */
class WallpaperRepository(
    appContext: Context,
    private val wallpaperApiV2: WallpaperApi = AppDependencies.INSTANCE.wallpaperApi,
) : BaseRepository(appContext) {

    override suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: BaseRepository.SortField?,
        sortOrder: BaseRepository.SortOrder?,
        categoryId: Int?,
        styleId: Int?,
        paid: Boolean?,
        featured: Boolean?,
        query: String?,
    ): BaseResponse<List<HomeItem>> {
        // Null filters stay null. Paid true or false becomes the PAID or FREE lower-case name, and
        // featured becomes 1 or 0.
        val response = wallpaperApiV2.getAll(
            getLanguageCode(getContext()), page, pageSize, sortField?.lowerName(), sortOrder?.lowerName(),
            paid?.let { if (it) PriceFilter.PAID.lowerName() else PriceFilter.FREE.lowerName() },
            featured?.let { if (it) 1 else 0 }, categoryId, query,
        )
        // A null response yields a default BaseResponse, and a response with null data is wrapped
        // through ResponseUtils.withData with an empty list.
        return response?.let { ResponseUtils.withData(it, it.data?.map { item -> item.toItem() }.orEmpty()) } ?: BaseResponse()
    }

    /**
     * Differs from getDefaultList only in the first fetchList argument.
     */
    override suspend fun getCategories(): List<HomeItem> =
        wallpaperApiV2.fetchList(2, getLanguageCode(getContext()), 100)
            ?.data?.map { it.toItem() }.orEmpty()

    override suspend fun getDefaultList(): List<HomeItem> =
        wallpaperApiV2.fetchList(3, getLanguageCode(getContext()), 100)
            ?.data?.map { it.toItem() }.orEmpty()

    override suspend fun getSortedIcons(sort: BaseRepository.ListSort): List<HomeItem.WallpaperItem> {
        // Only the first unfiltered page of 30 is fetched, so the sort orders those 30 items, not
        // the whole catalogue.
        val wallpapers = wallpaperApiV2
            .getAll(getLanguageCode(getContext()), 1, 30, null, null, null, null, null, null)
            ?.data?.map { it.toItem() }.orEmpty()
        // Any other sort value falls back to weight, highest first.
        return when (sort) {
            BaseRepository.ListSort.NAME_ASC -> wallpapers.sortedWith(NameAscComparator())
            BaseRepository.ListSort.NAME_DESC -> wallpapers.sortedWith(NameDescComparator())
            BaseRepository.ListSort.RELEASE -> wallpapers.sortedWith(ReleaseComparator())
            else -> wallpapers.sortedWith(WeightComparator())
        }
    }

    private class NameAscComparator : Comparator<HomeItem.WallpaperItem> {
        /**
         * compareValues puts a null name before any non-null name, and NameDescComparator swaps
         * its arguments, so nulls come last there.
         */
        override fun compare(a: HomeItem.WallpaperItem, b: HomeItem.WallpaperItem) =
            compareValues(a.wallpaper.name, b.wallpaper.name)
    }

    private class NameDescComparator : Comparator<HomeItem.WallpaperItem> {
        override fun compare(a: HomeItem.WallpaperItem, b: HomeItem.WallpaperItem) =
            compareValues(b.wallpaper.name, a.wallpaper.name)
    }

    private class ReleaseComparator : Comparator<HomeItem.WallpaperItem> {
        /**
         * Larger ids come first, so ids 7, 12 and 3 sort as 12, 7, 3.
         */
        override fun compare(a: HomeItem.WallpaperItem, b: HomeItem.WallpaperItem) =
            compareValues(b.id, a.id)
    }

    private class WeightComparator : Comparator<HomeItem.WallpaperItem> {
        override fun compare(a: HomeItem.WallpaperItem, b: HomeItem.WallpaperItem) =
            compareValues(b.wallpaper.weight, a.wallpaper.weight)
    }
}
