package app.search2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.analytics3.Analytics
import app.search4.ThreadSearchManager
import search.SearchAlgorithm
import app.suggestion.AppSuggestionAlgorithm
import app.suggestion.getPackageUsageCache
import com.qualalin.finder.utils.SynonymMatcher
import com.qualalin.finder.utils.SynonymRepository
import com.qualalin.finder.utils.TextNormalizerKt.isSupported
import com.qualalin.finder.utils.TextNormalizerKt.stripAccentsLower
import kotlinx.coroutines.yield
import java.util.Locale

/**
 * Ranks installed apps against a text query. Several independent match lists are merged in a fixed
 * priority order, capped at maxResults and de-duplicated by component name. The result is both
 * returned and posted to the callback on the main thread.
 */
class AppSearchTask(
    private val context: Context,
    data: List<AppModelSource>,
    private val callback: AppListCallback,
    private val maxResults: Int,
    private val suggestionAlgorithm: AppSuggestionAlgorithm
) : SearchAlgorithm<Any?>() {

    /**
     * Bound to the main looper, so every callback delivery runs on the main thread rather than on
     * the search worker.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each filter reads this field directly. updateApps can swap in a new list without recreating
     * the task.
     */
    private var apps: List<AppModel> = data.map { it.model }
    /**
     * Built lazily on the first search, so constructing the task does not load synonyms;
     * initialized records whether that has happened.
     */
    private lateinit var matcher: SynonymMatcher
    private var initialized = false

    companion object {

        private const val TAG = "AppSearchAlgorithm"

        /**
         * Registers a new task under threadName and returns the same builder so further
         * registrations can be chained.
         */
        fun startSearch(
            builder: ThreadSearchManager.Builder,
            context: Context,
            threadName: String,
            dataToSearch: List<AppModelSource>,
            callback: AppListCallback,
            maxResults: Int,
            suggestionAlgorithm: AppSuggestionAlgorithm
        ): ThreadSearchManager.Builder {
            builder.add(
                threadName,
                AppSearchTask(
                    context,
                    dataToSearch,
                    callback,
                    maxResults,
                    suggestionAlgorithm
                )
            )
            return builder
        }

        /**
         * Does nothing if no algorithm is registered under threadName. A non-null algorithm of
         * another type makes the cast throw.
         */
        fun updateApps(
            searchWorker: ThreadSearchManager,
            threadName: String,
            appList: List<AppModelSource>
        ) {
            (searchWorker.getAlgorithm(threadName) as AppSearchTask?)?.also {
                applyApps(it, appList)
            }
        }
        private fun applyApps(
            task: AppSearchTask,
            apps: List<AppModelSource>,
        ) {
            task.setApps(apps)
        }

        private fun deliverResults(task: AppSearchTask, results: List<Any?>) {
            task.callback.onAppsLoaded(results)
        }

        private fun deliverEmpty(task: AppSearchTask) {
            task.callback.onAppsLoaded(emptyList<Any?>())
        }

        /**
         * Appends from input until dest holds maxResults, skipping any app whose componentName is
         * already present. Earlier calls therefore take precedence. Example: with maxResults 5 and
         * dest size 3, input [A, B(dup), C, D] adds A, skips B, adds C and then stops before D.
         */
        private fun addTopUnique(
            groupByUsage: Boolean,
            usageDataMap: Map<String, Long>,
            dest: MutableList<AppModel>,
            task: AppSearchTask,
            input: List<AppModel>
        ) {

            // Usage ordering applies only within this one list. Apps missing from the map count as
            // 0 and keep their input order, because the sort is stable.
            val group: Collection<AppModel> = if (groupByUsage && usageDataMap.isNotEmpty()) {

                input.sortedByDescending { app ->
                    usageDataMap[app.packageName] ?: 0L
                }

            } else input

            for (app in group) {
                // Once the cap is reached, no later list can add anything either.
                if (dest.size >= task.maxResults) break
                if (dest.any { it.componentName == app.componentName }) continue
                dest.add(app)
            }
        }
    }

    /**
     * Runs the match steps in sequence. Results go through the callback and are also returned to
     * the caller.
     */
    override suspend fun search(query: String): List<Any?> {
        Log.d(TAG, "doSearch: start search")

        // The matcher must exist before filterByMatcher runs further down.
        if (!initialized) initMatcher()

        // Each step yields so the search can be cancelled or interleaved with other work
        yield()

        val startTime = System.currentTimeMillis()

        // A blank query still notifies the callback, with an empty list, so the UI can clear
        // itself.
        if (query.isBlank() || query.isEmpty()) {
            Log.d(TAG, "Query empty or blank.")
            mainHandler.post {
                deliverEmpty(this)
            }
            return emptyList()
        }

        // Accents are stripped later by each filter. This step only trims and lowercases with a
        // fixed locale.
        val normalizedQuery = query.trim().lowercase(Locale.US)

        // ------------------------------
        // 1) Fuzzy scoring
        // ------------------------------
        val scored = calculateFuzzyScores(normalizedQuery)

        // scored is already sorted by descending score, and partition keeps that order. strong90
        // therefore lists the best fuzzy hits first, while to85 holds only scores of 85 to 89.
        val (strong90Apps, rest) = scored.partition { it.second >= 90 }
        val strong90 = strong90Apps.map { it.first }

        val to85Apps = rest.filter { it.second >= 85 }
        val to85 = to85Apps.map { it.first }

        yield()

        // ------------------------------
        // 2) Individual filters
        // ------------------------------
        val prefix = filterByPrefix(normalizedQuery)
        yield()
        val suffix = filterBySuffix(normalizedQuery)
        yield()
        val matchedApps = filterByMatcher(normalizedQuery)
        yield()
        val classMatches = filterByClassName(normalizedQuery)
        yield()

        // ------------------------------
        // 3) Load usage stats ONCE
        // ------------------------------
        val canReadUsageStats = isSupported(context)

        // Only the first element of each cached pair is used, converted to Long, as the usage
        // weight.
        val usageDataMap: Map<String, Long> = if (canReadUsageStats)
            try {
                getPackageUsageCache().mapValues { it.value.first.toLong() }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to get usage stats: ${e.message}")
                emptyMap()
            }
        else emptyMap()

        // Dumping every map entry is limited to when analytics is active.
        if (Analytics.getInstance().isActive()) {
            Log.d(TAG, "doSearch: usageDataMap size = ${usageDataMap.keys.size}")
            for ((packageName, usage) in usageDataMap) {
                Log.d(TAG, "doSearch: usageDataMap $packageName $usage")
            }
        }

        yield()

        // ------------------------------
        // 4) Collect results in priority order
        // ------------------------------
        val finalList = mutableListOf<AppModel>()

        // Priority order: fuzzy 90+, name prefix, name substring, synonym hits, class-name
        // substring, then fuzzy 85–89.
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, strong90)
        yield()
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, prefix)
        yield()
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, suffix)
        yield()
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, matchedApps)
        yield()
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, classMatches)
        yield()
        addTopUnique(canReadUsageStats, usageDataMap, finalList, this, to85)
        yield()

        // Only the entity of each model is handed out, not the model itself.
        val finalEntities = finalList.map { it.entity }

        mainHandler.post {
            deliverResults(this, finalEntities)
        }

        val duration = System.currentTimeMillis() - startTime
        Log.d(
            TAG,
            "Returning ${finalEntities.size} results for '$query' in $duration ms"
        )

        return finalEntities
    }

    /**
     * Sorts by descending score. A null pair or score sorts after the non-null ones, because
     * compareValues ranks null lowest and the arguments are swapped.
     */
    class ScoreComparator : Comparator<Pair<AppModel, Int>> {
        override fun compare(
            o1: Pair<AppModel, Int>?,
            o2: Pair<AppModel, Int>?
        ): Int {
            return compareValues(o2?.second, o1?.second)
        }
    }

    // ------------------------------
    // 1️⃣ Fuzzy Score
    // ------------------------------
    private fun calculateFuzzyScores(query: String): List<Pair<AppModel, Int>> {
        // The query and each app name go through the same normalization, so accents, case and word
        // order do not change the score. For example, "Maps Google" and "google maps" both become
        // "google maps".
        val q = normalizeQuery(query)
        val list = apps.map { app ->
            Pair(app, FuzzyMatch.fuzzyScore(q, normalizeQuery(app.appName)).also { it ->
                if (Analytics.getInstance().isActive()) {
                    Log.d(TAG, "calculateFuzzyScores| app ${app.appName} / score= $it")

                }
            })
        }
        return list.sortedWith(ScoreComparator())
    }

    // Words are sorted so that their order does not affect the score
    private fun normalizeQuery(input: String) =
        stripAccentsLower(input).split(Regex("\\s+")).sorted().joinToString(" ")

    /**
     * Substring matches that are not prefixes. This keeps the list disjoint from filterByPrefix;
     * for example, "book" puts "Facebook" here and "Bookmarks" in the prefix list.
     */
    private fun filterBySuffix(query: String): List<AppModel> {
        val q = stripAccentsLower(query)
        return apps.filter {
            val name = stripAccentsLower(it.appName)
            !name.startsWith(q) && name.contains(q)
        }
    }

    private fun filterByPrefix(query: String): List<AppModel> {
        val q = stripAccentsLower(query)
        return apps.filter {
            val name = stripAccentsLower(it.appName)
            name.startsWith(q)
        }
    }

    // ------------------------------
    // 2️⃣ ClassName Contains
    // ------------------------------
    private fun filterByClassName(query: String): List<AppModel> =
        apps.filter { it.componentName.className.lowercase().contains(query) }

    // ------------------------------
    // 3️⃣ Synonym Matcher
    // ------------------------------
    private fun filterByMatcher(query: String): List<AppModel> {
        // Synonyms yield package names, and filterInstalled narrows them further. Apps are then
        // kept only if their package name is in the narrowed result.
        val matchedPackages = matcher.findSynonyms(query)

        // This skips the installed-package check when there is nothing to check.
        if (matchedPackages.isEmpty()) return emptyList()

        val validPackages = SynonymRepository.INSTANCE.filterInstalled(context, matchedPackages)
        return apps.filter { validPackages.contains(it.packageName) }
    }

    private fun initMatcher() {

        // Repeats the caller's check so that calling this method twice does not rebuild the
        // matcher.
        if (initialized) return
        matcher = SynonymMatcher(SynonymRepository.INSTANCE.loadSynonyms(
context))
        initialized = true
    }
    /**
     * Maps each source to its model once here, so searches do not repeat the conversion.
     */
    private fun setApps(models: List<AppModelSource>) {
        this.apps = models.map { it.model }
    }
}
