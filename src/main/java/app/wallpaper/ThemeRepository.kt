/*
 * Loads themes and theme categories from ThemeApi and converts each entry to a HomeItem with
 * toItem. Each call sends the language code from the repository's context, and item calls also
 * send ThemeProviderConfig's authority. getSortedIcons takes a single fixed page and reorders it
 * locally with one of four comparators. getAllResponse relays paging and filter arguments to the
 * server and rewraps what comes back.
 */
package app.wallpaper

import android.content.Context
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.home.model.HomeItem.ThemeItem2
import app.icon.ThemeUtilsKt
import app.icons.ThemeApi
import util.ResponseUtils
import app.icon.ThemeProviderConfig
import com.qualalin.themes.phase2.response.CategoryResponse
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.phase2.response.ThemeResponse

class ThemeRepository(
    appContext: Context,
    private val themeApiV2: ThemeApi = AppDependencies.INSTANCE.downloadManager
) : BaseRepository(appContext) {

    /**
     * Both items are cast to ThemeItem2, so any other HomeItem subtype in the list throws
     * ClassCastException. Items are ordered by descending id, for example 9 before 4.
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
     * The swapped arguments put the heaviest theme first, which is the order ListSort.APPLY asks
     * for.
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
        // Fetches categories ordered by "weight" "desc"; a missing response or missing data
        // returns an empty list.
        val response = themeApiV2.getCategories(0, ThemeUtilsKt.getLanguageCode(getContext()), 1, 100, "weight", "desc")
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getSortedIcons(sort: ListSort): List<HomeItem> {
        // This always loads page 1 with 30 items ranked by "apply" "desc". The chosen ListSort
        // only rearranges those items and never changes what the server returns.
        val response = themeApiV2.getAll(
                ThemeUtilsKt.getLanguageCode(getContext()), 1, 30, SortField.APPLY.lowerName(), SortOrder.DESC.lowerName(),
                ThemeProviderConfig.INSTANCE.authority, null, null, null, null, null
        )
        val data = response?.data?.map { it.toItem() }.orEmpty()

        // There is no else branch, so adding a ListSort constant breaks compilation until it gets
        // a comparator here.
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
        // The flags map true to 1, false to 0 and null to null; for example, paid = false sends 0,
        // which differs from leaving the flag unset.
        val response = themeApiV2.getAll(
                ThemeUtilsKt.getLanguageCode(getContext()), page, pageSize,
                sortField?.lowerName(), sortOrder?.lowerName(),
                ThemeProviderConfig.INSTANCE.authority, null,
                featured?.let { if (it) 1 else 0 }, paid?.let { if (it) 1 else 0 },
                categoryId, query
        )
        val data = response?.data?.map { it.toItem() } ?: emptyList()
        // ResponseUtils.withData attaches the mapped list to the received response, and a null
        // response falls back to a default BaseResponse.
        return response?.let { ResponseUtils.withData(it, data) } ?: BaseResponse()
    }

}
