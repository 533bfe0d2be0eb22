/*
 * Runs searches on a lazily created background scope so that only the latest query keeps going.
 * Each search call first cancels the children still running in that scope, then launches the new
 * search on the Default dispatcher.
 */
package app.search4

import search.SearchAlgorithm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class QueryController(private val searchAlgorithm: SearchAlgorithm<*>) {
    private val lazyScope by lazy { createScope() }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    private val scope get() = lazyScope

    fun search(query: String) {
        cancelPending()
        scope.launch(Dispatchers.Default) {
            searchAlgorithm.search(query)
        }
    }

    fun getSearchAlgorithm(): SearchAlgorithm<*> {
        return searchAlgorithm
    }

    fun cancelPending() {
        scope.coroutineContext.cancelChildren()
    }
}
