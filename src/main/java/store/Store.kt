package store

import app.icon.ThemeProviderConfig
import app.icons.ThemeApi
import app.wallpaper.BaseRepository
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.theme_pack.data.model.ThemeResponse

/** The theme store's top list, as the daily top-theme notification reads it. */
class Store private constructor(private val themeApi: ThemeApi) {

    /** The top themes (all prices), the first pageSize of them, in the older ThemeResponse shape. */
    suspend fun fetchThemes(filter: String?, pageSize: Int, lang: String?): BaseResponse<List<ThemeResponse>>? {
        val response = themeApi.getTop(
            lang ?: "en", 1, pageSize, ThemeProviderConfig.INSTANCE.authority, null,
            filter ?: BaseRepository.PriceFilter.ALL.lowerName()
        ) ?: return null
        return BaseResponse(
            response.status, response.message, response.data?.filterNotNull()?.map { it.toOldResponse() },
            response.total, response.page, response.limit
        )
    }

    companion object {
        @Volatile
        private var instance: Store? = null

        fun getInstance(): Store = instance ?: Store(ThemeApi.COMPANION.service).also { instance = it }
    }
}
