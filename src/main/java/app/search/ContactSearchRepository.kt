/*
 * Turns contact search into a flow of search items. A ThreadSearchManager worker runs
 * ContactSearch with a limit of 10, and its callback writes the mapped contacts into a shared
 * results StateFlow. search() emits an empty list while searching is false. While it is true, it
 * starts the query and then forwards every update of results. setSearching switches the flag, and
 * clear stops the worker and resets results.
 */
package app.search

import android.content.Context
import app.contacts.ContactModel
import app.contacts.ContactSearch
import app.contacts.ContactsCallback
import app.search4.ThreadSearchManager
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

class ContactSearchRepository(
    appContext: Context,
) {
    private val searching = MutableStateFlow(false)
    private val searchFlow = searching.asStateFlow()

    /**
     * This holder is shared across queries, so an earlier query's contacts stay visible until the
     * callback replaces them.
     */
    private val results = MutableStateFlow<List<SearchItem>>(emptyList())

    private val worker =
        ThreadSearchManager.Builder()
            .add(
                "contact_search_worker",
                ContactSearch(
                    context = appContext,
                    limit = 10,
                    callback = object : ContactsCallback {
                        override fun onContactsLoaded(result: List<ContactModel>) {
                            results.value = result.map {
                                // Each contact becomes exactly one ContactResultItem.
                                SearchItem.ContactResultItem(
                                    -103L, it, true
                                )

                            }
                        }
                    },
                ),
            ).build()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun search(query: String): Flow<List<SearchItem>> {
        // Each flag change cancels the previous inner flow, so switching off stops forwarding and
        // emits an empty list.
        return searchFlow.flatMapLatest {
            if (!it) flowOf(emptyList())
            else flow {
                // queryAll runs on Dispatchers.IO before collection starts. emitAll does not
                // finish, because results is a StateFlow.
                worker.queryAll(query)
                emitAll(results)
            }.flowOn(Dispatchers.IO)
        }.flowOn(Dispatchers.IO)
    }

    fun setSearching(v: Boolean) {
        searching.value = v
    }

    fun clear() {
        // The worker name must match the one given to the builder, or the running search is not
        // stopped.
        worker.stop("contact_search_worker")
        results.value = emptyList()
    }

    companion object
}
