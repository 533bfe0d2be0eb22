package search

import android.content.Context
import app.modules.ModuleRepository
import app.search.CalendarSearchRepository
import app.search.ContactSearchRepository
import app.search2.AppListCallback
import app.search2.AppModelSource
import app.search2.AppSearchTask
import app.suggestion.AppSuggestionAlgorithm
import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import search2.SearchItem

/**
 * The sources the search results read: the launcher's apps, contacts and calendar events.
 */
class ImageSearch private constructor(private val appContext: Context) {

    private val contacts = ContactSearchRepository(appContext).apply { setSearching(true) }
    private val calendar = CalendarSearchRepository(appContext).apply { setSearching(true) }
    private val apps = AppSource(appContext)

    fun contactSource() = contacts

    fun calendarSource() = calendar

    fun appSource() = apps

    /** Matches the query against the apps the launcher has loaded (at most 8, as many as the results show). */
    class AppSource(private val appContext: Context) {
        /** The screen searching; its launcher holds the apps. */
        var context: Context = appContext
        private val algorithm = AppSuggestionAlgorithm(appContext, ModuleRepository(appContext))

        fun search(query: String): Flow<List<SearchItem>> = flow {
            val installed: List<AppModelSource> = (context as? Launcher)?.apps?.toList() ?: emptyList()
            val found = AppSearchTask(context, installed, AppListCallback { }, 8, algorithm).search(query)
            emit(found.filterIsInstance<AppInfo>().map { SearchItem.AppResultItem(it, true) })
        }

        /** Lets go of the screen that searched (its list left the window). */
        fun reset() {
            context = appContext
        }
    }

    companion object {
        @Volatile
        private var current: ImageSearch? = null

        val instance: ImageSearch
            get() = current ?: error("ImageSearch.init was not called")

        fun init(context: Context) {
            val appContext = context.applicationContext
            val search = current?.takeIf { it.appContext === appContext } ?: ImageSearch(appContext).also { current = it }
            search.apps.context = context
        }
    }
}
