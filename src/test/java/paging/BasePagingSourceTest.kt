/*
 * Runs BasePagingSource's load over canned responses to check how each maps to a LoadResult. Data
 * becomes a Page with no next key. An empty list becomes an error that carries the response
 * message. A failed or null response becomes the shared ResponseFailure.
 */
package paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.qualalin.themes.base.model.BaseResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePagingSourceTest {
    /**
     * Each call builds a fresh source whose fetchPage returns the given response for any page,
     * then runs one refresh load with no key and a load size of 20.
     */
    private fun load(response: BaseResponse<List<Any>>?) = runBlocking {
        object : BasePagingSource<Int, Any>() {
            override suspend fun fetchPage(page: Int) = response
        }.load(LoadParams.Refresh(null, 20, false))
    }

    @Test
    fun oneFullPageElseNoDataOrResponseFailure() {
        val page = load(BaseResponse(status = true, data = listOf("a", "b"))) as LoadResult.Page
        assertEquals(listOf("a", "b"), page.data)
        assertNull(page.nextKey)

        val empty = (load(BaseResponse(status = true, message = "none", data = emptyList())) as LoadResult.Error).throwable
        assertEquals(NoDataException::class.java, empty.javaClass)
        assertEquals("none", empty.message)

        assertSame(ResponseFailure, (load(BaseResponse(status = false, data = listOf("a"))) as LoadResult.Error).throwable)
        assertSame(ResponseFailure, (load(null) as LoadResult.Error).throwable)
    }
}
