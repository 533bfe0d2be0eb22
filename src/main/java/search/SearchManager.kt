package search

import android.content.ComponentName
import android.content.Context
import app.search2.AppModelSource
import app.suggestion.AppSuggestionAlgorithm
import init.ModuleInitializer
import kotlinx.coroutines.flow.StateFlow

/**
 * The launcher's app suggestions: the apps the home screen shows, ranked by AppSuggestionAlgorithm
 * over the launches kept in the module store.
 */
object SearchManager {
    /** The ranking init made; null before init. */
    var algorithm: AppSuggestionAlgorithm? = null
        private set

    @JvmStatic
    fun getInstance(): SearchManager = this

    fun init(context: Context) {
        if (algorithm == null) {
            algorithm = AppSuggestionAlgorithm(context.applicationContext, ModuleInitializer.repository(context))
        }
    }

    /** The ranked apps; it changes as apps are set and launched. */
    fun suggestionFlow(): StateFlow<List<AppModelSource>> =
        checkNotNull(algorithm) { "SearchManager.init was not called" }.suggestions

    /** The apps to rank; before init there is nothing to rank them for. */
    fun setAllApps(apps: List<AppModelSource>) {
        algorithm?.setAllApps(apps)
    }

    fun logAppLaunch(component: ComponentName) {
        algorithm?.logAppLaunch(component)
    }
}
