/*
 * Decides, from a stored last-update time, whether the paging library should refresh on start, and
 * loads remote pages into a local cache as a RemoteMediator. initialize compares the time elapsed
 * since the value saved under lastUpdateKey against a timeout. load handles REFRESH by fetching
 * page 1, and APPEND by looking up the cache config for the last loaded item's page and fetching
 * the next page; PREPEND ends at once. Subclasses supply page lookup, entity conversion, fetching
 * and saving, while configDao supplies and marks per-page configs. The last-update time is written
 * only after a successful, non-empty REFRESH save.
 */
package app.paging

import android.content.Context
import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import app.analytics3.Analytics
import app.cache.CacheDao
import app.core.RemoteConfig
import app.cache.entity.CacheConfig
import com.android.launcher3.AppPreferences
import com.qualalin.themes.base.model.BaseResponse
import java.io.IOException
import java.net.UnknownHostException
import paging.NoDataException
import paging.ResponseFailure

@OptIn(ExperimentalPagingApi::class)
abstract class BaseRemoteMediator(
    appContext: Context,
    private val configDao: CacheDao,
    private val lastUpdateKey: String,
) : RemoteMediator<Int, Any>() {

    protected val context: Context = appContext

    /**
     * Reads 0 when no time was stored yet, so the first initialize sees a very large elapsed time
     * and launches a refresh.
     */
    private fun readLastUpdate(): Long =
        AppPreferences.getInstance(context).preferences.getLong(lastUpdateKey, 0L)

    private fun saveLastUpdate(time: Long) {
        AppPreferences.getInstance(context).putLong(lastUpdateKey, time)
    }

    override suspend fun initialize(): InitializeAction {
        // The timeout is in milliseconds: 600000 (ten minutes) while Analytics reports active,
        // otherwise the remote value, raised to at least 3600000 (one hour).
        val timeout = if (Analytics.getInstance().isActive) {
            600000L
        } else {
            RemoteConfig.getInstance().getLong(
                "theme_cache_timeout", 3600000L
            ).coerceAtLeast(3600000L)
        }
        val lastUpdated = readLastUpdate()
        val cacheTimeout = System.currentTimeMillis() - lastUpdated
        Log.d("BaseRemoteMediator", "initialize: last updated $lastUpdated cache timeout $timeout $cacheTimeout")
        // Example: with a one-hour timeout and a refresh saved 20 minutes ago, elapsed is 1200000,
        // below 3600000, so cached data is shown without an initial refresh.
        return if (cacheTimeout < timeout) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, Any>): MediatorResult {
        try {
            // The last item loaded so far, if any; its page number is the key for finding the
            // cache config to continue from.
            val preItem = state.lastItemOrNull()
            Log.d("BaseRemoteMediator", "load: type $loadType ${state.pages.size} ${preItem != null}")
            return when (loadType) {
                LoadType.REFRESH -> {
                    // A failed first-page request is treated as an unsuccessful response
                    val response = try {
                        fetchPage(1)
                    } catch (e: Exception) {
                        BaseResponse<List<Any>>(false)
                    }
                    val data = response?.data
                    // Entered when the request failed or returned nothing; an error is returned
                    // only when no cache config exists, otherwise it falls through to Success so
                    // cached pages stay in use.
                    if (response?.status != true || data.isNullOrEmpty()) {
                        if (preItem != null) {
                            val config = configDao.getConfigById(getItemPage(preItem))
                            if (config == null) {
                                // A response with status false is reported as a network failure,
                                // while a null response or a successful empty one is reported as
                                // missing data.
                                if (response?.status == false) {
                                    return MediatorResult.Error(UnknownHostException())
                                } else if (data.isNullOrEmpty()) {
                                    return MediatorResult.Error(NoDataException())
                                }
                            }
                        } else {
                            // With nothing loaded yet, the subclass's first-page config decides
                            // whether there is cached data to fall back on.
                            val config = fetchFirstPage()
                            if (config == null) {
                                if (response?.status == false) {
                                    return MediatorResult.Error(UnknownHostException())
                                } else if (data.isNullOrEmpty()) {
                                    return MediatorResult.Error(NoDataException())
                                }
                            }
                        }
                    } else {
                        // Page 1 replaces stored items, and the saved time starts the next timeout
                        // window checked by initialize.
                        saveItems(1, data.map { toEntity(it) }, true)
                        saveLastUpdate(System.currentTimeMillis())
                    }
                    Log.d("BaseRemoteMediator", "load: done false")
                    // REFRESH never reports the end of pagination, so APPEND can still run after
                    // it.
                    MediatorResult.Success(false)
                }

                // Success(true) means no page is ever loaded before the first one.
                LoadType.PREPEND -> MediatorResult.Success(true)

                LoadType.APPEND -> {
                    val config = if (preItem != null) {
                        configDao.getConfigById(getItemPage(preItem))
                    } else {
                        fetchFirstPage()
                    }
                    // Without a config there is no page to continue from, so appending ends.
                    if (config == null) {
                        MediatorResult.Success(true)
                    } else {
                        Log.d("BaseRemoteMediator", "load: append config page ${config.page} ${config.isLastPage}")
                        if (config.isLastPage) {
                            MediatorResult.Success(true)
                        } else {
                            // Example: a config for page 3 that is not the last page leads to
                            // fetching page 4.
                            val nextPageNumber = config.page + 1
                            // Unlike in REFRESH, errors here are not caught locally. Only
                            // IOException and ResponseFailure are turned into
                            // MediatorResult.Error below.
                            val response = fetchPage(nextPageNumber)
                            // Stays true when the response is null or its status is not true, so a
                            // failed append ends pagination instead of returning an error.
                            var endOfPagination = true
                            if (response?.status == true) {
                                Log.d("BaseRemoteMediator", "load: appended page $nextPageNumber")
                                val items = response.data?.map { toEntity(it) }
                                if (!items.isNullOrEmpty()) {
                                    saveItems(nextPageNumber, items, false)
                                } else {
                                    // A successful but empty page marks this config as the last
                                    // page, so later appends stop at the isLastPage
                                    // check.
                                    configDao.markLastPage(config.id)
                                }
                                // Pagination continues only when the page holds at least 99999
                                // items; for example, a page of 20 items ends it.
                                endOfPagination = (response.data?.size ?: 0) < 99999
                            }
                            Log.d("BaseRemoteMediator", "load: done $endOfPagination")
                            MediatorResult.Success(endOfPagination)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // I/O failures thrown from the lookups, from saving, or from APPEND's fetch are
            // returned as an error result instead of propagating.
            Log.w("BaseRemoteMediator", "load: ", e)
            return MediatorResult.Error(e)
        } catch (e: ResponseFailure) {
            Log.w("BaseRemoteMediator", "load: ", e)
            return MediatorResult.Error(e)
        }
    }

    /**
     * Page number a cached item belongs to, passed to configDao.getConfigById as the config key.
     */
    abstract fun getItemPage(item: Any): Int
    abstract fun toEntity(item: Any): Any
    /**
     * Used when nothing has loaded yet; returning null makes a failed REFRESH return an error and
     * makes APPEND end.
     */
    abstract suspend fun fetchFirstPage(): CacheConfig?
    abstract suspend fun fetchPage(page: Int): BaseResponse<List<Any>>?
    abstract suspend fun saveItems(page: Int, data: List<Any>, replace: Boolean)
}
