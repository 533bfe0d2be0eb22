package search

/** One search source run by ThreadSearchManager: answers a query with its ranked results. */
abstract class SearchAlgorithm<T> {
    abstract suspend fun search(query: String): List<T>
}
