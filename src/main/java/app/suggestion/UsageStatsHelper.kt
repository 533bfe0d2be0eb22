/*
 * Reads apps' foreground usage time from UsageStatsManager and keeps the results in two
 * process-wide caches whose entries go stale after 120000 ms. getTotalUsageTime caches one sum per
 * day count. getBatchUsageTime caches one value per package and day count, and queries the system
 * only for packages whose entry is missing or stale. The query functions never call
 * hasUsageStatsPermission; when a query throws, they return 0 or partial results instead.
 * clearCache empties both maps, and getPackageUsageCache returns the live map object itself.
 */
package app.suggestion

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

// Helpers for reading and caching usage statistics.
// Cached entries are (usage time in ms, time the entry was stored) pairs.

private const val CACHE_EXPIRY_MS = 120000L

/**
 * Keyed by "pkg_days", so one package queried for 7 and for 30 days holds two separate entries;
 * ConcurrentHashMap lets callers on different threads share it without extra locking.
 */
private val packageUsageCache = ConcurrentHashMap<String, Pair<Long, Long>>()
/**
 * Keyed by the day count alone.
 */
private val totalUsageCache = ConcurrentHashMap<Long, Pair<Long, Long>>()

/**
 * Checks if the app has usage stats permission.
 */
fun hasUsageStatsPermission(context: Context): Boolean {
    return try {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Above API level Q the unsafeCheckOpNoThrow variant is used, and on Q or lower
        // checkOpNoThrow is used.
        val mode = if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(),
                context.packageName
            )
        } else {
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(),
                context.packageName
            )
        }
        // Only MODE_ALLOWED counts, so MODE_DEFAULT and every other mode give false.
        mode == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        Log.w("UsageSuggestionData", "Error checking usage stats permission: ${e.message}")
        false
    }
}

/**
 * Gets the total usage time for all apps over the given period.
 */
fun getTotalUsageTime(context: Context, days: Long): Long {
    val now = System.currentTimeMillis()
    // An entry stored at t=1000 and read at t=121500 is stale (120500 >= 120000), so the call
    // falls through to a new query that overwrites it.
    totalUsageCache[days]?.let {
        if (now - it.second < CACHE_EXPIRY_MS) {
            Log.d("UsageSuggestionData", "Returning cached total usage: ${it.first} ms")
            return it.first
        }
    }

    return try {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // With days=7, beginTime is now minus 604800000 ms.
        val beginTime = now - TimeUnit.DAYS.toMillis(days)
        val statsMap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            usm.queryAndAggregateUsageStats(beginTime, now)
        } else {
            usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, now)
                .groupBy { it.packageName }
                .mapValues { it.value.first() }
        }
        val totalTime = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            statsMap.values.sumOf { it.totalTimeInForeground }
        } else {
            // Below P the total sums every daily bucket from a second query, and a null result
            // gives 0.
            usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, now)
                ?.sumOf { it.totalTimeInForeground } ?: 0L
        }
        // The entry is stamped with this call's now, so its expiry counts from the start of the
        // query.
        totalUsageCache[days] = Pair(totalTime, now)
        Log.d("UsageSuggestionData", "Calculated total usage: $totalTime ms for $days days")
        totalTime
    } catch (e: Exception) {
        // A failure returns 0 and caches nothing, so the next call queries again.
        Log.e("UsageSuggestionData", "Error getting total usage time: ${e.message}", e)
        0L
    }
}

/**
 * Gets usage time for multiple packages in a batch.
 */
fun getBatchUsageTime(context: Context, packageNames: List<String>, days: Long): Map<String, Long> {
    // An empty list returns at once without touching the cache or the service.
    if (packageNames.isEmpty()) return emptyMap()
    val now = System.currentTimeMillis()
    val results = mutableMapOf<String, Long>()
    val uncachedPackages = mutableListOf<String>()

    packageNames.forEach { pkg ->
        val cacheKey = "${pkg}_$days"
        // Missing and stale entries both go to uncachedPackages, while fresh ones fill results
        // directly.
        packageUsageCache[cacheKey]?.let {
            if (now - it.second < CACHE_EXPIRY_MS) {
                results[pkg] = it.first
            } else {
                uncachedPackages.add(pkg)
            }
        } ?: uncachedPackages.add(pkg)
    }

    if (uncachedPackages.isNotEmpty()) {
        try {
            val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val beginTime = now - TimeUnit.DAYS.toMillis(days)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val statsMap = usm.queryAndAggregateUsageStats(beginTime, now)
                uncachedPackages.forEach { pkg ->
                    val time = statsMap[pkg]?.totalTimeInForeground ?: 0L
                    results[pkg] = time
                    packageUsageCache["${pkg}_$days"] = Pair(time, now)
                }
            } else {
                // If the query returns null, results holds only cached values and nothing new is
                // cached.
                val stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, now) ?: return results
                // All daily buckets per package are summed, so buckets of 30000 and 45000 ms give
                // 75000.
                val groupedStats = stats.groupBy { it.packageName }
                    .mapValues { it.value.sumOf { stat -> stat.totalTimeInForeground } }
                uncachedPackages.forEach { pkg ->
                    val time = groupedStats[pkg] ?: 0L
                    results[pkg] = time
                    packageUsageCache["${pkg}_$days"] = Pair(time, now)
                }
            }
            Log.d("UsageSuggestionData", "Batch processed ${uncachedPackages.size} apps, ${packageNames.size - uncachedPackages.size} from cache")
        } catch (e: Exception) {
            // On failure the returned map has no entries for the uncached packages, and any values
            // written before the throw are kept.
            Log.e("UsageSuggestionData", "Error getting batch usage time: ${e.message}", e)
        }
    }
    return results
}

/**
 * Clears the usage statistics cache.
 */
fun clearCache() {
    // After this, the next call of either query function goes to the system service.
    packageUsageCache.clear()
    totalUsageCache.clear()
    Log.d("UsageSuggestionData", "Usage stats cache cleared")
}

/**
 * Gets the package usage cache map.
 */
fun getPackageUsageCache(): ConcurrentHashMap<String, Pair<Long, Long>> = packageUsageCache
