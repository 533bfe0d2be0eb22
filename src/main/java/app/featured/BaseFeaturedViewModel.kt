/*
 * Builds the sectioned list for a featured screen: one load fills five private state flows, and a
 * combine merges them into `sections`, inserting native ads between rows. `init` starts `loadData`
 * at once. `refresh` sets LOADING, waits, then runs it again. `loadData` takes categories from the
 * repository, fills the top row or the collections row depending on `clazz`, then groups the first
 * page of items by category. Because every change to any of the five flows rebuilds `sections`,
 * each category group shows up as soon as it is found. `loadState` reports progress and failure.
 */
package app.featured

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.core.AdManager
import app.core.RemoteConfig
import policy.AdPolicy
import app.res2.StringRes
import app.state.LoadState
import app.wallpaper.BaseRepository
import app.home.model.HomeItem as BaseItem
import app.home.model.SubItem
import com.qualalin.themes.phase2.response.CategoryResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * `clazz` is compared against item classes in `loadData`: wallpapers fill the collections row, and
 * themes fill the top featured row.
 */
abstract class BaseFeaturedViewModel(
    private val appContext: Context, private val clazz: Class<*>
) : ViewModel() {
    
    private val featuredSection = MutableStateFlow<List<BaseItem>>(emptyList())
    private val recentSection = MutableStateFlow<List<BaseItem>>(emptyList())
    private val extraSection = MutableStateFlow<List<BaseItem>>(emptyList())
    private val categorySection =
        MutableStateFlow<List<BaseItem.CategoryWithItem>>(emptyList())
    private val groupedItems = MutableStateFlow<List<BaseItem.CategoryItem>>(emptyList())
    
    /**
     * Row order is: the featured row, which is always present even when empty; recents and extras,
     * each only when it has items; collections; then the category groups. `SharingStarted.Eagerly`
     * starts building at once, with an empty list until the first result.
     */
    val sections: StateFlow<List<BaseItem>> = combine(
        featuredSection, recentSection, extraSection, categorySection, groupedItems
    ) { featured, recents, extra, rest, grouped ->
        buildList {
            add(BaseItem.TopFeaturedItemList(featured))
            if (recents.isNotEmpty()) {
                // Recents are wrapped as a category row with a local title and the fixed id -1.
                // Extras use -2, so the two rows have distinct ids.
                add(
                    BaseItem.CategoryWithItem(
                        BaseItem.CategoryItem(
                            CategoryResponse(
                                id = -1, originalName = appContext.getString(StringRes.recent_section_title),
                                localizeName = null, weight = 0, isNew = false
                            )
                        ), recents
                    )
                )
            }
            if (extra.isNotEmpty()) {
                add(
                    BaseItem.CategoryWithItem(
                        BaseItem.CategoryItem(
                            CategoryResponse(
                                id = -2, originalName = appContext.getString(StringRes.extra_section_title),
                                localizeName = null, weight = 0, isNew = false
                            )
                        ), extra
                    )
                )
            }
            if (grouped.isNotEmpty()) add(BaseItem.CollectionsItem(grouped))
            addAll(rest)

            val cyclicAd = AdManager.getInstance().getNativeAd(sourceKey)
            // Ads are skipped when the remote-config boolean keyed by `countryCode` is false and
            // `Analytics` is not active.
            if (!RemoteConfig.getInstance().getBoolean(countryCode) && !Analytics.getInstance()
                    .isActive()
            ) return@buildList

            // `total` is the row count before any ad is added. The `size - total` term adds the
            // ads already inserted, so each index counts original rows. For 5 rows, the count is
            // 2: the first ad goes to index 2, the second to 4+1=5, giving rows 0, 1, ad, 2, 3,
            // ad, 4.
            val total = size
            val adRepeatCount = total / 2
            if (AdPolicy.INSTANCE.isDisabled || adRepeatCount <= 0) return@buildList
            // The ad is loaded only when it is not already known to be loaded.
            if ((cyclicAd as? app.renvito.RenviToStatus)?.isLoaded != true) cyclicAd.load(null)
            // Insert a native ad after every second original item
            for (i in 1..adRepeatCount) add((i * 2) + (size - total), BaseItem.NativeAdItem(i, sourceKey))
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    
    private val loadState = MutableStateFlow(LoadState.IDLE)
    val loadStateFlow = loadState.asStateFlow()
    
    init {
        viewModelScope.launch(LoadErrorHandler(this@BaseFeaturedViewModel)) { loadData() }
    }
    
    /**
     * Anything from `getCategories` that is not a `CategoryItem` is dropped. The result is a fresh
     * `ArrayList`.
     */
    private suspend fun collectSource(): List<BaseItem.CategoryItem> {
        return ArrayList(repository.getCategories().filterIsInstance<BaseItem.CategoryItem>())
    }
    
    /**
     * This handler sees only failures that escape `loadData`'s own catch. It sets FAILED.
     */
    private class LoadErrorHandler(private val viewModel: BaseFeaturedViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loadState.value = LoadState.FAILED
        }
    }
    
    private suspend fun fetchPage(page: Int): List<BaseItem> {
        // Pages hold 12 items. `loadData` fetches only page 1, so only those items are grouped.
        return repository.getAll(page, 12)
    }
    
    private suspend fun loadData() {
        try {
            loadState.value = LoadState.LOADING
            val catList = collectSource()
            if (clazz == BaseItem.WallpaperItem::class.java) {
                groupedItems.value = catList
            }
            // The top row of the theme store: all themes, favourites, then each category.
            if (clazz == BaseItem.ThemeItem2::class.java) {
                // The featured row starts with the two fixed entries, followed by one entry per
                // category, in the order of `catList`.
                featuredSection.value = listOf(SubItem.AllThemesItem(-2, "", ""), SubItem.FavoritesItem(-3, "", "")) +
                    catList.map { SubItem.SubCategoryItem(it.id, 0, it.category.thumb ?: "", it.category.getName(), it) }
            }
            val buffer = fetchPage(1)
            // `categoryCache` keeps `catList` order and grows one group at a time. Each non-empty
            // group publishes a snapshot copy, so a partial list is visible while the loop runs.
            val categoryCache = ArrayList<BaseItem.CategoryWithItem>()
            // Group the fetched items by the id of their first category
            for (get in catList) {
                val filtered: MutableList<BaseItem> = mutableListOf()
                for (next in buffer) {
                    // Each item type keeps its categories in its own response (wallpapers: their collections).
                    val category = when (next) {
                        is BaseItem.ThemeItem2 -> next.theme.category
                        is BaseItem.IconPackItem -> next.iconPack.category
                        is BaseItem.WallpaperItem -> next.wallpaper.collection
                        else -> null
                    }
                    // Only an item's first category counts, so it lands in at most one group. A
                    // null or empty category list matches nothing. Items whose
                    // category is not in catList are dropped.
                    if (category?.firstOrNull()?.id == get.id)
                        filtered.add(next)
                }
                // A category with no matching items gets no row.
                if (filtered.isNotEmpty()) {
                    categoryCache.add(BaseItem.CategoryWithItem(get, filtered))
                    categorySection.value = categoryCache.toList()
                }
            }
            // IDLE here means that every step completed.
            loadState.value = LoadState.IDLE
        } catch (e: Exception) {
            Log.e("BaseFeaturedViewModel", "loadData: ", e)
            // Any exception in the steps above is logged, and the screen is marked FAILED. Flows
            // already filled keep their values.
            loadState.value = LoadState.FAILED
        }
    }
    
    /**
     * Subclasses supply these. `sourceKey` picks the native ad and tags each `NativeAdItem`.
     * `countryCode` is the remote-config key that gates ads.
     */
    abstract val repository: BaseRepository
    abstract val sourceKey: String
    abstract val countryCode: String
    
    override fun onCleared() {
        super.onCleared()
        // This releases the same native ad that `sections` looked up with `sourceKey`.
        AdManager.getInstance().getNativeAd(sourceKey).onDestroy()
    }
    
    fun refresh() {
        viewModelScope.launch(RefreshErrorHandler(this@BaseFeaturedViewModel)) {
            loadState.value = LoadState.LOADING
            // LOADING is shown for 500 ms before `loadData` sets it again and reloads.
            delay(500)
            loadData()
        }
    }
    
    private class RefreshErrorHandler(private val viewModel: BaseFeaturedViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loadState.value = LoadState.FAILED
        }
    }
    
    companion object
}
