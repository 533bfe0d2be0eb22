/*
 * Defines the contract for the item repositories: subclasses load categories, a short locally
 * sorted list, and paged server responses, all as HomeItem lists. getAll is the paging entry
 * point. It forwards every argument to the subclass's getAllResponse, fills in APPLY and DESC as
 * sort defaults, and keeps only the response data. The enums' lowerName values are the sort
 * strings that subclasses send.
 */
package app.wallpaper

import android.content.Context
import app.home.model.HomeItem
import app.res2.StringRes
import com.qualalin.themes.base.model.BaseResponse

abstract class BaseRepository(
    private val context: Context
) {

    fun getContext(): Context = context

    /**
     * lowerName gives a constant's request form; for example, DATE becomes "date".
     */
    enum class SortField {
        APPLY,
        NAME,
        DATE,
        ;

        fun lowerName(): String = name.lowercase()
    }

    enum class SortOrder {
        ASC,
        DESC,
        ;

        fun lowerName(): String = name.lowercase()
    }

    /**
     * Each constant carries a StringRes value, and lowerName yields "all", "paid" or "free".
     */
    enum class PriceFilter(private val code: Int) {
        ALL(StringRes.all),
        PAID(StringRes.paid),
        FREE(StringRes.free),
        ;

        fun lowerName(): String = name.lowercase()
    }

    /**
     * Picks a local ordering for getSortedIcons, with the field and the direction combined in one
     * constant.
     */
    enum class ListSort {
        APPLY,
        NAME_ASC,
        NAME_DESC,
        RELEASE,
    }

    /* -------------------------------------------------------------
       * CATEGORY METHODS
       * ------------------------------------------------------------- */
    abstract suspend fun getCategories(): List<HomeItem>

    /* -------------------------------------------------------------
       * ITEM METHODS
       * ------------------------------------------------------------- */

    abstract suspend fun getSortedIcons(sort: ListSort): List<HomeItem>

    /**
     * The sort arguments are nullable so a caller can leave them out, but getAll never passes null
     * for them.
     */
    abstract suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: SortField? = null,
        sortOrder: SortOrder? = null,
        categoryId: Int? = null,
        styleId: Int? = null,
        paid: Boolean? = null,
        featured: Boolean? = null,
        query: String? = null,
    ): BaseResponse<List<HomeItem>>

    // Empty by default; subclasses may supply their own items.
    open suspend fun getDefaultList(): List<HomeItem> = emptyList()

    suspend fun getAll(
        page: Int,
        pageSize: Int,
        sortField: SortField = SortField.APPLY,
        sortOrder: SortOrder = SortOrder.DESC,
        categoryId: Int? = null,
        styleId: Int? = null,
        paid: Boolean? = null,
        featured: Boolean? = null,
        query: String? = null,
    ): List<HomeItem> {
        val response = getAllResponse(
            page = page,
            pageSize = pageSize,
            sortField = sortField,
            sortOrder = sortOrder,
            categoryId = categoryId,
            styleId = styleId,
            paid = paid,
            featured = featured,
            query = query
        )
        // A null data field becomes an empty list, so callers never receive null; the rest of the
        // response is dropped.
        return response.data ?: emptyList()
    }
}
