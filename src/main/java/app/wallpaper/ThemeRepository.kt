package app.wallpaper

import android.content.Context
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.home.model.HomeItem.ThemeItem2
import app.icon.getLanguageCode
import app.icons.ThemeApi
import app.response.withData
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.phase2.response.ThemeResponse

class ThemeRepository(
    appContext: Context,
    private val themeApiV2: ThemeApi = AppDependencies.instance.downloadManager
) : BaseRepository(appContext) {

    /**
     * Newest first by id. Each comparator casts both items to ThemeItem2, so mixing in another
     * HomeItem subtype throws ClassCastException.
     */
    class ThemeDateComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as ThemeItem2).id, (first as ThemeItem2).id)
        }
    }

    class ThemeNameAscComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((first as ThemeItem2).theme.name, (second as ThemeItem2).theme.name)
        }
    }

    /**
     * Higher weight comes first because the arguments to compareValues are reversed. A null weight
     * counts as smallest and sorts last.
     */
    class ThemeWeightComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as ThemeItem2).theme.weight, (first as ThemeItem2).theme.weight)
        }
    }

    class ThemeNameDescComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as ThemeItem2).theme.name, (first as ThemeItem2).theme.name)
        }
    }

    override suspend fun getCategories(): List<HomeItem> {
        // A single page of at most 100 categories is fetched. Later pages are never requested.
        val response = themeApiV2.getCategories(
            language = getContext().getLanguageCode(),
            pageSize = 100,
        )
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getSortedIcons(sort: ListSort): List<HomeItem> {
        // Only page 1 with 30 suggestions is fetched. The ListSort reorders just those items, and
        // sortedWith keeps equal items in fetch order.
        val response = themeApiV2.getSuggestion(
            language = getContext().getLanguageCode(),
            page = 1,
            pageSize = 30,
        )
        val data = response?.data?.map { it.toItem() }.orEmpty()

        return when (sort) {
            ListSort.NAME_ASC -> data.sortedWith(ThemeNameAscComparator())
            ListSort.NAME_DESC -> data.sortedWith(ThemeNameDescComparator())
            ListSort.RELEASE -> data.sortedWith(ThemeDateComparator())
            ListSort.APPLY -> data.sortedWith(
                ThemeWeightComparator()
            )
        }
    }

    override suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: SortField?,
        sortOrder: SortOrder?,
        categoryId: Int?,
        styleId: Int?,
        paid: Boolean?,
        featured: Boolean?,
        query: String?,
    ): BaseResponse<List<HomeItem>> {
        // Booleans become 1 or 0 (true -> 1), and null stays null. If the API returns null, a
        // default BaseResponse() is returned, and getAll maps missing data to an empty list.
        val response: BaseResponse<List<ThemeResponse>>? = themeApiV2.getAll(
            language = getContext().getLanguageCode(),
            page = page,
            pageSize = pageSize,
            sortField = sortField?.lowerName(),
            sortOrder = sortOrder?.lowerName(),
            paid = paid?.let { if (it) 1 else 0 },
            featured = featured?.let { if (it) 1 else 0 },
            categoryId = categoryId,
            query = query
        )
        val data = response?.data?.map { it.toItem() } ?: emptyList()
        return response?.withData(data) ?: BaseResponse()
    }

}
