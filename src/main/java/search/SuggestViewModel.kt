/*
 * Builds the ordered list of search-page sections from three sources: app suggestions, search
 * history and an ad slot. suggestionsFlow() folds the expanded flag, the "s_app_suggestion"
 * preference and the algorithm's app list into a SuggestState, and historyFlow() folds the
 * "s_search_history" preference and the shared history list into a HistoryState. suggestions
 * combines both and emits a list only when it differs from the last one. setExpanded is the only
 * shown setter whose value reaches that output.
 */
package search

import policy.AdPolicy
import android.content.Context
import app.prefs2.observeBoolean
import search2.SearchState
import app.settings.launcherprefs.LauncherPrefs
import app.suggestion.AppSuggestionAlgorithm
import app.search2.AppModelSource
import com.android.launcher3.ads.AdUnitIds
import com.qualalin.finder.utils.SearchHistoryManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import search.state.HistoryState
import search.state.SuggestState

class SuggestViewModel(
    context: Context,
    algorithm: AppSuggestionAlgorithm?,
) {
    private val tag = "SuggestContentViewModel"
    private val expandedState = MutableStateFlow(false)
    private val visibleState = MutableStateFlow(true)
    private val queryState = MutableStateFlow(false)

    private val prefs = LauncherPrefs.getPrefs(context)
    private val appSuggestionsEnabled = prefs.observeBoolean("s_app_suggestion", true)
    private val searchHistoryEnabled = prefs.observeBoolean("s_search_history", true)
    /**
     * With no algorithm, a one-shot empty list stands in, because combine emits nothing until
     * every source has emitted at least once.
     */
    private val apps = algorithm?.suggestions ?: flowOf(emptyList())
    private val historyItems = SearchHistoryManager.INSTANCE.historyFlow


    /**
     * Declared after the fields it reads: property initializers run in declaration order, so
     * putting this above them would make suggestionsFlow() and historyFlow() see uninitialized
     * fields.
     */
    val suggestions =
        combine(
            suggestionsFlow(),
            historyFlow(),
        ) { suggests, history ->
            buildList {
                // The ad check is read only when one of the two sources emits, so a change in ad
                // policy alone does not rebuild the list.
                if (AdUnitIds.isNativeSearchPageEnabled() && !AdPolicy.INSTANCE.isDisabled()) {
                    add(SearchState.Empty(1))
                }
                if (suggests.visible) {
                    add(
                        SearchState.Results(
                            0,
                            suggests.expanded,
                            suggests.apps.filterIsInstance<AppModelSource>()
                        )

                    )
                }
                // An enabled but empty history adds no section.
                if (history.enabled && history.history.isNotEmpty()) {
                    add(SearchState.History(2, history))
                }
            }
        }.distinctUntilChanged()

    fun setQueryActive(value: Boolean) {
        queryState.value = value
    }

    /**
     * State flows already drop repeated equal values; this drops repeated combined states, e.g.
     * when a preference re-emits the value it already had.
     */
    fun suggestionsFlow() =
        combine(
            expandedState,
            appSuggestionsEnabled,
            apps
        ) { expanded, enabled, apps ->
            SuggestState(expanded, enabled, apps)
        }.distinctUntilChanged()

    fun historyFlow() =
        combine(
            searchHistoryEnabled,
            historyItems
        ) { enabled, historyItems ->
            HistoryState(enabled, historyItems)
        }.distinctUntilChanged()

    /**
     * A new value travels through suggestionsFlow() into the Results section that suggestions
     * emits.
     */
    fun setExpanded(value: Boolean) {
        expandedState.value = value
    }

    fun setVisible(value: Boolean) {
        visibleState.value = value
    }

}
