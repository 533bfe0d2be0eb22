/*
 * Turns calendar event search into a flow of search items. A ThreadSearchManager worker runs
 * CalendarSearch, and its callback writes the mapped events into a shared results StateFlow.
 * search() watches the searching flag. It emits an empty list while the flag is false, and while
 * it is true it starts the query and then mirrors results. setSearching switches the flag, and
 * clear stops the worker and empties results.
 */
package app.search

import android.content.Context
import app.search4.ThreadSearchManager
import calendar.CalendarEvent
import calendar.CalendarSearch
import calendar.CalendarSearchCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import search2.SearchItem

class CalendarSearchRepository(
    private val appContext: Context,
) {

    /**
     * There is one results holder for all queries, so a collector can briefly see the previous
     * query's events until the callback fires again.
     */
    private val results = MutableStateFlow<List<SearchItem>>(emptyList())
    private val searching = MutableStateFlow(false)
    private val searchFlow = searching.asStateFlow()

    private val worker =
        ThreadSearchManager.Builder()
            .add(
                "calendar_search_worker",
                CalendarSearch(
                    appContext,
                    object : CalendarSearchCallback {
                        override fun onEventsLoaded(result: List<CalendarEvent>) {
                            results.value = result.map {
                                // Each event becomes exactly one CalendarResultItem.
                                SearchItem.CalendarResultItem(
                                    -104L,
                                    it,
                                    true
                                )

                            }
                        }
                    },
                ),
            ).build()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun search(query: String): Flow<List<SearchItem>> {
        // flatMapLatest cancels the inner flow on each change of the flag. Turning searching off
        // therefore replaces the results with an empty list right away.
        return searchFlow.flatMapLatest {
            if (!it) {
                flowOf(emptyList())
            } else {
                flow {
                    // The query is started before results is collected. emitAll then keeps
                    // forwarding later callback updates, because a StateFlow does not complete.
                    worker.queryAll(query)
                    emitAll(results)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    fun setSearching(v: Boolean) {
        searching.value = v
    }

    fun clear() {
        // The worker is stopped under the same name it was registered with. Resetting results
        // afterwards keeps stale events from reaching the next search.
        worker.stop("calendar_search_worker")
        results.value = emptyList()
    }

    companion object
}
