/*
 * Turns a fetchPage call that returns a BaseResponse into a Paging source that loads the whole
 * list as one page. load always requests page 1, whatever key Paging asks for. It turns a null
 * response or failed status into ResponseFailure and a successful but empty body into
 * NoDataException. Any thrown exception is logged and returned as an error result.
 */
package paging

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.qualalin.themes.base.model.BaseResponse

abstract class BasePagingSource<K : Any, V : Any> : PagingSource<Int, V>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, V> {
        return try {
            val response = fetchPage(1)
            Log.d(TAG, "load: response ${response?.page} ${response?.status}")
            if (response?.status == true && response.data.isNullOrEmpty()) {
                return LoadResult.Error(
                    NoDataException(response.message ?: "No data available")
                )
            }
            if (response?.status != true) {
                return LoadResult.Error(
                    ResponseFailure
                )
            }

            // Both keys are null, so Paging treats this page as the whole list and asks for
            // nothing before or after it.
            LoadResult.Page(
                data = response.data ?: emptyList(),
                prevKey = null,
                nextKey = null
            )
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            LoadResult.Error(e)
        }
    }


    override fun getRefreshKey(state: PagingState<Int, V>): Int? {
        return state.anchorPosition?.let { it ->
            state.closestPageToPosition(it)?.let { page ->
                val nextKey = page.nextKey
                val prevKey = page.prevKey
                // For pages built by load, both keys are null, so neither branch is taken and
                // refresh starts from a null key.
                if (nextKey != null) {
                    nextKey.plus(1)
                } else if (prevKey != null) {
                    prevKey.minus(1)
                } else {
                    null
                }
            }
        }
    }

    abstract suspend fun fetchPage(page: Int): BaseResponse<List<V>>?

    companion object {
        private const val TAG = "BasePagingSource"
    }
}
