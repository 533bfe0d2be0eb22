/*
 * Ranks installed apps as launch suggestions and publishes the ranked list through a state flow.
 * Stored per-component usage stats load in the background at construction, and each logged launch
 * updates them in memory, bumps a generation counter that clears the caches, persists the stat and
 * schedules a debounced re-rank. Ranking scores apps in parallel chunks from recency, launch
 * count, same-hour launches, share of the usage totals and presence in the stats, then moves
 * high-priority components to fixed indexes. Normalization bounds and usage totals are cached for
 * five minutes, and a cache computed under an older generation is returned but not stored.
 */
package app.suggestion

import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.search2.AppModelSource
import com.qualalin.finder.utils.TextNormalizerKt.isSupported
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * highPriority maps a target index in the result to a component that is moved there whenever it is
 * among the scored apps.
 */
class AppSuggestionAlgorithm(
    context: Context,
    private val suggestionRepository: ModuleSource,
    private val highPriority: Map<Int, ComponentName> = emptyMap(),
    private val config: SuggestionConfig = SuggestionConfig(),
) {
    /**
     * Largest time since last use, largest launch count and largest current-hour count across all
     * stats; each is at least 1, so the score divisions never divide by zero.
     */
    data class NormalizedScoreCache(
        val maxTimeDiff: Long,
        val maxCount: Long,
        val maxHourCount: Long,
        val timestamp: Long,
    )

    private val appContext: Context = context.applicationContext
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     */
    private val parentJob: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    private var normalizationCache: NormalizedScoreCache? = null
    /**
     * Creation time of the stored normalization cache, compared against CACHE_VALIDITY_MS.
     */
    private var cacheTimestamp: Long = 0
    /**
     * Bumped on each launch; cache writes begun under an older generation are dropped, so a slow
     * computation cannot undo an invalidation.
     */
    private val cacheGeneration: AtomicLong = AtomicLong(0L)

    private var usageStats: List<AppUsageStats> = emptyList()
    /**
     * usageStats stays empty until this finishes, and logAppLaunch waits for it before counting a
     * launch.
     */
    private val loadJob: Job = scope.launch {
        usageStats = suggestionRepository.getModules()
    }

    /**
     * Apps launched this session, unique by component; they count as relevant even when they have
     * no stored stat yet.
     */
    private var recentApps: List<AppModelSource> = emptyList()
    internal var allApps: List<AppModelSource> = emptyList()

    private val mutableSuggestions: MutableStateFlow<List<AppModelSource>> =
        MutableStateFlow(emptyList())
    val suggestions: StateFlow<List<AppModelSource>> = mutableSuggestions.asStateFlow()

    /**
     * Cached result of refreshUsageCache; a lastRefreshed of 0 forces the next ranking to refresh
     * it.
     */
    private var totalUsageCount: Long = 0L
    private var usageByPackage: Map<String, Long> = emptyMap()
    private val lastRefreshed: AtomicLong = AtomicLong(0L)
    private var refreshJob: Job? = null
    private var publishJob: Job? = null

    /**
     * Replacing the list triggers a debounced re-rank.
     */
    fun setAllApps(allApps: List<AppModelSource>) {
        this.allApps = allApps
        scheduleRefresh()
    }

    fun logAppLaunch(componentInfo: ComponentName) {
        // Defers the launch until the stored stats are loaded, so it is counted on top of them.
        if (!loadJob.isCompleted) {
            scope.launch {
                loadJob.join()
                logAppLaunch(componentInfo)
            }
            return
        }
        // Matches by component; only the first match is updated.
        val existingStat = usageStats.find { it.componentName == componentInfo }
        val currentTime = System.currentTimeMillis()

        val calendar = Calendar.getInstance().apply { timeInMillis = currentTime }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val isWeekend =
            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY

        val updatedStat =
            if (existingStat != null) {
                val newWeekdayHours = existingStat.weekdayHours.toMutableMap()
                val newWeekendHours = existingStat.weekendHours.toMutableMap()

                // Example: a Saturday launch at 14:05 with weekendHours {14 to 2} gives {14 to 3}
                // and leaves weekdayHours unchanged.
                if (isWeekend) newWeekendHours[hour] = (newWeekendHours[hour] ?: 0) + 1
                else newWeekdayHours[hour] = (newWeekdayHours[hour] ?: 0) + 1

                existingStat.copy(
                    lastUsed = currentTime,
                    usageCount = existingStat.usageCount + 1,
                    weekdayHours = newWeekdayHours,
                    weekendHours = newWeekendHours,
                )
            } else {
                // A new stat starts at count 1 with a single hour bucket for the current kind of
                // day.
                AppUsageStats(
                    "",
                    componentInfo.packageName,
                    componentInfo.className,
                    lastUsed = currentTime,
                    usageCount = 1,
                    weekdayHours = if (!isWeekend) mapOf(hour to 1) else emptyMap(),
                    weekendHours = if (isWeekend) mapOf(hour to 1) else emptyMap(),
                )
            }

        // Replaces the matching entry, or appends when the component had no stat.
        usageStats =
            if (existingStat != null)
                usageStats.map { if (it.componentName == componentInfo) updatedStat else it }
            else usageStats + updatedStat

        // Only apps present in allApps can enter recentApps; distinctBy keeps the first
        // occurrence, so a repeat launch does not reorder it.
        allApps
            .find { it.model.componentName == componentInfo }
            ?.let { recentApps = (recentApps + it).distinctBy { app -> app.model.componentName } }

        // The bump and the clears happen under the same lock that cache writers take to compare
        // generations.
        synchronized(this) {
            cacheGeneration.incrementAndGet()
            normalizationCache = null
            lastRefreshed.set(0L)
        }

        scheduleRefresh()

        // loadJob is already complete here, so join returns at once and the save follows the
        // in-memory update.
        scope.launch {
            loadJob.join()
            suggestionRepository.saveModule(updatedStat)
            Log.d(TAG, "logAppLaunch: $updatedStat")
        }
    }

    /**
     * Reuses the stored bounds while they are younger than CACHE_VALIDITY_MS; otherwise recomputes
     * them from usageStats.
     */
    private fun getNormalizationCache(): NormalizedScoreCache {
        val now = System.currentTimeMillis()
        val generation = cacheGeneration.get()
        val cached = normalizationCache

        val needsRefresh =
            cached == null ||
                    (now - cacheTimestamp) > CACHE_VALIDITY_MS

        if (!needsRefresh) {
            return cached
        }

        // Example: stats last used 10 minutes and 2 hours ago give 7,200,000 ms; empty stats, or
        // only zero differences, give 1.
        val maxDiff =
            usageStats.maxOfOrNull { now - it.lastUsed }?.takeIf { it > 0 } ?: 1L

        val currentCal = Calendar.getInstance().apply { timeInMillis = now }
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val isWeekend =
            currentCal.get(Calendar.DAY_OF_WEEK) in
                    listOf(Calendar.SATURDAY, Calendar.SUNDAY)

        val maxCnt =
            usageStats.maxOfOrNull { it.usageCount.toLong() }?.takeIf { it > 0 } ?: 1L

        // Uses today's kind of day and the current hour; counts of 3 and 5 in that slot give 5.
        val maxHourCnt =
            usageStats.maxOfOrNull {
                (if (isWeekend) it.weekendHours else it.weekdayHours)[currentHour]?.toLong() ?: 0L
            }?.takeIf { it > 0 } ?: 1L

        return NormalizedScoreCache(maxDiff, maxCnt, maxHourCnt, now).also {
            synchronized(this) {
                // Stores the result only if no launch happened during the computation; the caller
                // still gets the fresh value.
                if (cacheGeneration.get() == generation) {
                    normalizationCache = it
                    cacheTimestamp = now
                }
            }
        }
    }

    /**
     * Returns the cached total usage count and the cached per-package usage map, refreshing them
     * when they are older than [USAGE_CACHE_DURATION_MS].
     */
    private suspend fun getUsageCounts(): Pair<Long, Map<String, Long>> =
        if ((System.currentTimeMillis() - lastRefreshed.get()) > USAGE_CACHE_DURATION_MS)
            refreshUsageCache()
        else totalUsageCount to usageByPackage

    /**
     * Scores candidates, sorts them by score, takes limit and then applies highPriority.
     */
    private suspend fun rankApps(
        limit: Int = 10,
        apps: List<AppModelSource> = allApps
    ): List<AppModelSource> {
        if (apps.isEmpty()) return emptyList()

        // An app is relevant when it has a stored stat or was launched this session.
        val usedComponents = usageStats.map { it.componentName }.toSet()
        val recentComponents = recentApps.map { it.model.componentName }.toSet()

        val (relevantApps, otherApps) =
            apps.partition {
                it.model.componentName in usedComponents ||
                        it.model.componentName in recentComponents
            }

        // All known apps are scored, filled up with others to three times the limit.
        val appsToScore =
            (relevantApps + otherApps.take(maxOf(0, limit * 3 - relevantApps.size)))
                .map { it.model }
        // Same list as appsToScore, keyed by component to map scores back. With limit 50 and 40
        // relevant apps, 110 others are added; with 200 relevant apps, none are.
        val appMap =
            (relevantApps + otherApps.take(maxOf(0, limit * 3 - relevantApps.size)))
                .associateBy { it.model.componentName }

        val cache = getNormalizationCache()
        val (totalCount, byPackage) = getUsageCounts()
        val nowMs = System.currentTimeMillis()
        val currentCal = Calendar.getInstance().apply { timeInMillis = nowMs }
        val currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
        val isWeekend =
            currentCal.get(Calendar.DAY_OF_WEEK) in
                    listOf(Calendar.SATURDAY, Calendar.SUNDAY)

        // The yields let a cancel from publishSuggestions stop the work between stages.
        yield()

        val scores =
            withContext(Dispatchers.Default) {
                // Chunks of 20 are scored concurrently and merged into one map; a repeated
                // component keeps the later score.
                appsToScore.chunked(20).map { chunk ->
                    async {
                        chunk.associate { app ->
                            val stat = usageStats.find { it.componentName == app.componentName }
                            val last = stat?.lastUsed ?: 0L
                            val cnt = stat?.usageCount?.toLong() ?: 0L
                            val hourUsage =
                                if (isWeekend) stat?.weekendHours?.get(currentHour)
                                else stat?.weekdayHours?.get(currentHour)
                            val hourCnt = hourUsage?.toLong() ?: 0L
                            val inUsageStats = if (stat != null) 1.0 else 0.0

                            // 1.0 for the most recent launch, down to 0.0 for the stat unused the
                            // longest; never launched gives 0.0.
                            val recencyScore =
                                if (last > 0) 1.0 - (nowMs - last).toDouble() / cache.maxTimeDiff
                                else 0.0
                            val countScore = cnt.toDouble() / cache.maxCount
                            val specificHourScore = hourCnt.toDouble() / cache.maxHourCount
                            val timeScore =
                                if (totalCount > 0)
                                    ((byPackage[app.packageName] ?: 0L).toDouble() / totalCount)
                                else 0.0

                            // Without usage totals fixed weights apply. Example: recency 0.5,
                            // count score 1, hour score 0, present gives 0.15 + 0.25 + 0 + 0.05 =
                            // 0.45.
                            val finalScore =
                                if (totalCount > 0)
                                    config.timeWeight * timeScore +
                                            config.recencyWeight * recencyScore +
                                            config.countWeight * countScore +
                                            config.hourWeight * specificHourScore +
                                            config.presenceWeight * inUsageStats
                                else
                                    0.30 * recencyScore +
                                            0.25 * countScore +
                                            0.20 * specificHourScore +
                                            0.05 * inUsageStats

                            app.componentName to finalScore
                        }
                    }
                }.map { it.await() }.fold(mutableMapOf<ComponentName, Double>()) { acc, map ->
                    acc.putAll(map)
                    acc
                }
            }

        yield()

        // The sort is stable, so equal scores keep relevant apps ahead of the others.
        val result =
            appsToScore
                .sortedByDescending { scores[it.componentName] ?: 0.0 }
                .take(limit)
                .mapNotNull { app ->
                    appMap[app.componentName]
                }

        yield()

        // Entries run in ascending index order; each component is removed wherever it sits and
        // reinserted at its index clamped to the list size, and the final take trims any overflow.
        // Components outside the scored set are skipped.
        return if (highPriority.isEmpty()) result
        else
            result
                .toMutableList()
                .also { list ->
                    highPriority.entries.sortedBy { it.key }.forEach { (index, name) ->
                        appMap[name]?.let {
                            list.removeAll { app -> matchesComponent(name, app) }
                            list.add(index.coerceIn(0, list.size), it)
                        }
                    }
                }
                .take(limit)
    }

    /**
     * Runs on the IO dispatcher; when isSupported is false it marks the cache refreshed without
     * changing the stored totals and returns zeros.
     */
    private suspend fun refreshUsageCache(): Pair<Long, Map<String, Long>> =
        withContext(Dispatchers.IO) {
            val generation = cacheGeneration.get()
            if (!isSupported(appContext)) {
                lastRefreshed.set(System.currentTimeMillis())
                return@withContext 0L to emptyMap<String, Long>()
            }

            // The total is fetched while the package list is being built.
            val totalDeferred = async {
                getTotalUsageTime(appContext, TOTAL_USAGE_DURATION_DAYS)
            }

            // Package names of apps that have a stat or were launched this session.
            val recentlyUsed =
                allApps
                    .filter { app ->
                        app.model.packageName in usageStats.map { it.packageName }.toSet() ||
                                recentApps.any { it.model.packageName == app.model.packageName }
                    }
                    .map { it.model.packageName }


            val newTotal = totalDeferred.await()
            val newPerApp = getBatchUsageTime(
appContext, recentlyUsed, TOTAL_USAGE_DURATION_DAYS)

            // Same generation check as the normalization cache; the result is returned to the
            // caller either way.
            synchronized(this@AppSuggestionAlgorithm) {
                if (cacheGeneration.get() == generation) {
                    totalUsageCount = newTotal
                    usageByPackage = newPerApp
                    lastRefreshed.set(System.currentTimeMillis())
                }
            }

            Log.d(TAG, "Refreshed usage cache for ${newPerApp.size} apps")
            newTotal to newPerApp
        }

    /**
     * Cancelling the previous job means only the latest ranking of up to 50 apps gets published.
     */
    private fun publishSuggestions() {
        publishJob?.cancel()
        publishJob = scope.launch {
            val ranked = withContext(Dispatchers.IO) { rankApps(50) }
            yield()
            mutableSuggestions.value = ranked
        }
    }

    /**
     * Debounce: calls within 300 ms collapse into a single publish.
     */
    private fun scheduleRefresh() {
        refreshJob?.cancel()
        refreshJob = scope.launch {
            delay(300)
            publishSuggestions()
        }
    }

    private fun matchesComponent(name: ComponentName, app: AppModelSource) =
        app.model.componentName == name

    companion object {
        private const val TAG = "AppSuggestionAlgorithm"
        /**
         * Both caches last five minutes; usage totals cover seven days.
         */
        private const val CACHE_VALIDITY_MS = 300_000L
        private const val USAGE_CACHE_DURATION_MS = 300_000L
        private const val TOTAL_USAGE_DURATION_DAYS: Long = 7L
    }
}
