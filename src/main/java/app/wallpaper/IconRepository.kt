/*
 * Loads icon packs and their categories from IconPackApi and turns each entry into a HomeItem
 * through toItem. Every request carries the language code from the repository's context, and item
 * requests also carry the authority from ThemeProviderConfig. getSortedIcons fetches one fixed
 * page and reorders it in memory with the four comparators. getAllResponse passes paging and
 * filters to the server and rewraps the result.
 */
package app.wallpaper

import android.content.Context
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.home.model.HomeItem.IconPackItem
import app.icon.ThemeUtilsKt
import app.icons.IconPackApi
import util.ResponseUtils
import app.icon.ThemeProviderConfig
import com.qualalin.themes.phase2.response.CategoryResponse
import com.qualalin.themes.phase2.response.IconResponse
import com.qualalin.themes.base.model.BaseResponse

class IconRepository(
    appContext: Context,
    private val iconApiV2: IconPackApi = AppDependencies.INSTANCE.downloadTracker
) : BaseRepository(appContext) {

    /**
     * Casts both items to IconPackItem, so sorting a list that holds any other HomeItem type
     * throws ClassCastException. Items are ordered by id, with the higher id first.
     */
    class IconDateComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as IconPackItem).id, (first as IconPackItem).id)
        }
    }

    class IconNameAscComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((first as IconPackItem).iconPack.name, (second as IconPackItem).iconPack.name)
        }
    }

    /**
     * The arguments are swapped so the higher weight comes first; ListSort.APPLY uses this
     * ordering.
     */
    class IconWeightComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as IconPackItem).iconPack.weight, (first as IconPackItem).iconPack.weight)
        }
    }

    class IconNameDescComparator : Comparator<HomeItem> {
        override fun compare(first: HomeItem, second: HomeItem): Int {
            return compareValues((second as IconPackItem).iconPack.name, (first as IconPackItem).iconPack.name)
        }
    }

    override suspend fun getCategories(): List<HomeItem> {
        // Requests categories sorted by "weight" and "desc"; a null response or null data gives an
        // empty list.
        val response = iconApiV2.getCategories(1, ThemeUtilsKt.getLanguageCode(getContext()), 1, 100, "weight", "desc")
        return response?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getSortedIcons(sort: ListSort): List<HomeItem> {
        // Only the first 30 items ranked by "apply" "desc" are fetched. Every ListSort option
        // reorders those same 30 instead of asking the server for a different order.
        val response = iconApiV2.getAll(
                ThemeUtilsKt.getLanguageCode(getContext()), 1, 30, SortField.APPLY.lowerName(), SortOrder.DESC.lowerName(),
                ThemeProviderConfig.INSTANCE.authority, null, null, null, null, null
        )
        val data = response?.data?.map { it.toItem() }.orEmpty()

        // The when covers every ListSort constant with no else, so a new constant will not compile
        // until a branch is added here.
        return when (sort) {

            ListSort.NAME_ASC -> data.sortedWith(IconNameAscComparator())
            ListSort.NAME_DESC -> data.sortedWith(IconNameDescComparator())
            ListSort.RELEASE -> data.sortedWith(IconDateComparator())
            ListSort.APPLY -> data.sortedWith(
                IconWeightComparator()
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
        // Each Boolean becomes 1 or 0 and null stays null; for example, featured = true sends 1,
        // while an unset flag sends no value for that filter.
        val response = iconApiV2.getAll(
                ThemeUtilsKt.getLanguageCode(getContext()), page, pageSize,
                sortField?.lowerName(), sortOrder?.lowerName(),
                ThemeProviderConfig.INSTANCE.authority, null,
                featured?.let { if (it) 1 else 0 }, paid?.let { if (it) 1 else 0 },
                categoryId, query
        )

        val data = response?.data?.map { it.toItem() } ?: emptyList()
        // A null response becomes a default-constructed BaseResponse. Otherwise,
        // ResponseUtils.withData combines the original response with the mapped list.
        return response?.let { ResponseUtils.withData(it, data) } ?: BaseResponse()
    }

}
