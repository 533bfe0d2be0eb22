/*
 * Backs a search screen by pairing a paged result list from the repository with recent-search
 * history and default items. Recent searches live in one preferences string per session, joined by
 * "|---|" and kept newest first. A change to that entry is pushed back through a preferences
 * listener. combinedResults() merges the paged results with these sources. When no query is set,
 * it prepends a title, an optional native ad and the recent-search block, and publishes how many
 * headers it added through resultCount.
 */
package app.search3

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.analytics3.Analytics
import app.core.AdManager
import app.core.RemoteConfig
import app.home.model.HomeItem
import app.icon.getIconPackPreferences
import app.res2.StringRes
import app.wallpaper.BaseRepository
import app.searchsource.SearchPagingSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import policy.AdPolicy

class SearchViewModel (
    private val appContext: Context,
    private val repository: BaseRepository,
    private val sessionId: Int,
    private val categoryId: Int? = null,
    private val categoryType: Int? = null,

): ViewModel(){
    private var timestamp: Long = 0L
    private val recentItems = MutableStateFlow<List<HomeItem>>(emptyList())

    /**
     * If loading the default list throws, the handler leaves recentItems empty instead of crashing
     * the scope.
     */
    init {
        viewModelScope.launch(CoroutineExceptionHandler { _, ctx ->
            recentItems.value = emptyList()
        }) {
            val result = repository.getDefaultList()
            recentItems.value = result
        }
    }

    /**
     * This is true while the typed text is blank, so whitespace-only input still counts as empty
     * here.
     */
    private val queryText = MutableStateFlow(true)
    val queryTextFlow: StateFlow<Boolean> = queryText

    /**
     * The current history is sent once on collection, then again on each change to this session's
     * key. awaitClose keeps the listener registered only while collection lasts. An empty stored
     * string splits into one empty entry, which the filter drops, giving an empty list.
     */
    private val recentSearchesFlow : Flow<HomeItem.RecentSearch> = callbackFlow {

        val prefs = appContext.getIconPackPreferences()
        val recentSearchesString = prefs.getString("recent_search_$sessionId", "") ?: ""
        val recentSearches = recentSearchesString.split("|---|").filter { it.isNotEmpty() }
        trySend(HomeItem.RecentSearch(recentSearches.map { HomeItem.RecentSearchItem(it) }))

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key)
            {
                "recent_search_$sessionId" -> {
                    val recentSearchesString = prefs.getString("recent_search_$sessionId", "") ?: ""
                    val recentSearches = recentSearchesString.split("|---|").filter { it.isNotEmpty() }
                    trySend(HomeItem.RecentSearch(recentSearches.map { HomeItem.RecentSearchItem(it) }))
                }
            }
        }

        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }


    /**
     * The factory reads the query and timestamp each time it builds a source, so new values apply
     * only once a new source is created.
     */
    private val pagingFlow = Pager(
        config = PagingConfig(pageSize = 99999),
        pagingSourceFactory = { createPageSource() }
    ).flow

    /**
     * Every result is wrapped in a TopItem tagged with the session. Premiumable items are first
     * copied with the current ad-free flag. cachedIn shares one paging stream among collectors.
     */
    private val pagedFlow = object : Flow<PagingData<HomeItem>> {
        override suspend fun collect(collector: FlowCollector<PagingData<HomeItem>>) {
            pagingFlow.collect { pagingData ->
                collector.emit(pagingData.map {
                    if (it is HomeItem.PremiumableItem) HomeItem.TopItem(sessionId, it.copyWithPremium(AdPolicy.isAdFree()))
                    else HomeItem.TopItem(sessionId, it)
                })
            }
        }
    }.cachedIn(viewModelScope)

    private val queryState = MutableStateFlow<String?>(null)
    val queryStateFlow: StateFlow<String?> = queryState.asStateFlow()

    val resultCount = MutableStateFlow(0)

    private val hasText = MutableStateFlow(false)
    val hasTextFlow: StateFlow<Boolean> = hasText.asStateFlow()

    override fun onCleared() {
        super.onCleared()
        val adManager = AdManager.getInstance()
        val nativeAd = adManager.getNativeAd("search_theme_app_cache_key")
        nativeAd.onDestroy()
    }

    /**
     * A null or empty query passes no search text and sets id to 30. Any other query passes the
     * text and a null id.
     */
    private fun createPageSource() : PagingSource<Int, HomeItem> {
        val query = queryState.value
        return SearchPagingSource(repository, categoryId, categoryType,
            searchQuery = query?.takeIf { it.isNotEmpty() },
            timestamp = timestamp,
            id = if (query.isNullOrEmpty()) 30 else null)
    }

    /**
     * The query is ignored when it equals the current one. An empty query still replaces the state
     * but is never stored. For example, stored "b|---|a" plus query "a" becomes "a|---|b".
     */
    fun submitQuery(query: String) {
        hasText.value = false
        if (query != queryState.value) {
            queryState.value = query
            if (query.isNotEmpty()) {
                val prefs = appContext.getIconPackPreferences()
                val recentSearchesString = prefs.getString("recent_search_$sessionId", "") ?: ""
                val recentSearches = recentSearchesString.split("|---|").filter { it.isNotEmpty() }
                val updated = listOf(query) + recentSearches.minus(query)
                prefs.edit().putString("recent_search_$sessionId", updated.joinToString("|---|")).apply()
            }
        }
    }

    /**
     * insertHeaderItem prepends, so the displayed order is recent searches, then the ad, then the
     * title. With no query this gives 1 to 3 headers, and with a query the count is 0. combine
     * emits only once every source has emitted.
     */
    fun combinedResults(): Flow<PagingData<HomeItem>> {
        return combine<PagingData<HomeItem>, HomeItem.RecentSearch, List<HomeItem>, PagingData<HomeItem>> (pagedFlow, recentSearchesFlow, recentItems)
        { pagingData, recentSearch, recentItems ->
            var result = pagingData
            var count = 0
            if (queryState.value.isNullOrEmpty()){

                result = result.insertHeaderItem(
                    item = HomeItem.TitleItem(appContext.getString(StringRes.search_header_title))
                )
                count += 1

                val nativeAd = AdManager.getInstance().getNativeAd("search_theme_app_cache_key")
                // The ad is requested and shown only if it is enabled remotely or analytics is
                // active, the user is not ad-free, the ad is not already loaded, and history is
                // non-empty.
                if( (RemoteConfig.getInstance().getBoolean("enable_search_theme_app_native") || Analytics.getInstance().isActive()) &&
                    !AdPolicy.isAdFree() &&
                    (nativeAd as? app.renvito.RenviToStatus)?.isLoaded != true &&
                    recentSearch.recentSearch.isNotEmpty()
                    ) {
                    nativeAd.loadAll(null)
                    result = result.insertHeaderItem(
                        item = HomeItem.NativeAdItem(-8,"search_theme_app_cache_key")
                    )
                    count += 1
                }
                if (recentSearch.recentSearch.isNotEmpty()) {
                    result = result.insertHeaderItem(
                        item = recentSearch
                    )
                    count += 1
                }
            }

            // resultCount counts the headers only, not the paged items.
            resultCount.value = count
            result
        }

    }


    /**
     * For input "  ", hasText becomes true while queryText stays true.
     */
    fun onTextChanged(text: String) {
        hasText.value = text.isNotEmpty()
        queryText.value = text.isBlank()
    }

    /**
     * This rewrites the stored history without the given query. If the query is absent, the list
     * is saved back unchanged apart from empty entries being dropped.
     */
    fun saveRecentSearch(query: String) {
        val prefs = appContext.getIconPackPreferences()
        val recentSearchesString = prefs.getString("recent_search_$sessionId", "") ?: ""
        val recentSearches = recentSearchesString.split("|---|").filter { it.isNotEmpty() }
        var updated = recentSearches.minus(query)
        prefs.edit().putString("recent_search_$sessionId", updated.joinToString("|---|")).apply()
    }

    /**
     * The timestamp is read only by createPageSource, so it affects the next page source that gets
     * built.
     */
    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }
}
