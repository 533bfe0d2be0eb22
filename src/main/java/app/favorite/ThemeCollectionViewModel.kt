/*
 * Pages through the theme collection for the CollectionType given at construction, loading from
 * themeApi through MyThemePagingSource with a very large page size. Each MyTheme row is copied
 * with isPremium taken from AdPolicy.INSTANCE.isDisabled, and other rows pass through unchanged.
 * The mapped stream is cached in viewModelScope before pagingFlow() hands it out.
 */
package app.favorite

import app.icons.ThemeApi
import base.ViewModel
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.core.AdManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import com.qualalin.themes.theme_pack.data.source.MyThemePagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import policy.AdPolicy
class ThemeCollectionViewModel(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val newType: CollectionType
) : ViewModel(newType) {

    val refreshCounter = MutableStateFlow(0)

    private val collectionFlow =
        Pager(
            config = PagingConfig(pageSize = 99999),
            pagingSourceFactory = { createThemePager() }
        ).flow
            .map { pagingData ->
                pagingData.map { theme ->
                    if (theme is ThemeItem.MyTheme) {
                        // copy leaves the source item untouched; because cachedIn follows this
                        // map, the flag is read when a page is first mapped, not on each new
                        // collection.
                        theme.copy(isPremium = AdPolicy.INSTANCE.isDisabled)
                    } else {
                        theme
                    }
                }
            }.cachedIn(viewModelScope)

    private fun createThemePager(): PagingSource<Int, ThemeItem> {
        return MyThemePagingSource(
            appContext = appContext,
            themeApi = themeApi,
            type = newType,
            category = "",
            delayMillis = adPolicy()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the native ad cached under "my_theme" when the ViewModel is cleared, whatever
        // the collection type.
        AdManager.getInstance().getNativeAd("my_theme").onDestroy()
    }

    override fun pagingFlow(): Flow<PagingData<ThemeItem>> {
        return collectionFlow
    }
}
