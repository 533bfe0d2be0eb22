/*
 * Pages the rows of a Room raw query by LIMIT and OFFSET, with row offsets as the paging keys.
 * Each load counts the whole query's rows and wraps the query with LIMIT and OFFSET, bound after
 * the query's own arguments. It then hands the wrapped query to the subclass's loadRows. An
 * invalidation observer on the given tables invalidates the source and is removed once the source
 * is invalidated.
 */
package app.detail

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.performSuspending

/**
 * Pages a Room query by LIMIT/OFFSET (keys are row offsets). The rows of each page are read by
 * [loadRows]; the source is invalidated when one of [tables] changes.
 */
abstract class QueryPageSource<Value : Any>(
    private val sourceQuery: RoomRawQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val key = params.key ?: 0
        // A prepend from key 30 with loadSize 20 reads offset 10 and limit 20. From key 10 it
        // reads offset 0 and limit 10, so it never goes above row 0.
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        // The new parameters are numbered after the query's own: with two '?' in the SQL, LIMIT
        // binds at 3 and OFFSET at 4.
        val argCount = sourceQuery.sql.count { it == '?' }
        val count = performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )")
            try {
                sourceQuery.getBindingFunction().invoke(stmt)
                if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }
        val pageQuery = RoomRawQuery("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?") { stmt ->
            sourceQuery.getBindingFunction().invoke(stmt)
            stmt.bindLong(argCount + 1, limit.toLong())
            stmt.bindLong(argCount + 2, offset.toLong())
        }
        val rows = loadRows(pageQuery, count)
        // prevKey is the page's own offset, so a prepend from it reads the rows just above.
        // nextKey becomes null once end reaches the counted total.
        val end = offset + rows.size
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0) offset else null,
            nextKey = if (end < count) end else null,
            itemsBefore = offset,
            itemsAfter = maxOf(0, count - end)
        )
    }

    /**
     * Centres the refresh on the anchor: anchor 50 with initialLoadSize 30 refreshes from offset
     * 35.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    protected abstract suspend fun loadRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<Value>
}
