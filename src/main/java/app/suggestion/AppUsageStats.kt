package app.suggestion

import android.content.ComponentName

/** How often and when an app was opened: last use, launch count, launches per hour (weekdays, weekends). */
data class AppUsageStats(
    val appName: String,
    val packageName: String,
    val className: String,
    val lastUsed: Long,
    val usageCount: Int,
    val weekdayHours: Map<Int, Int>,
    val weekendHours: Map<Int, Int>,
) {
    val componentName: ComponentName
        get() = ComponentName(packageName, className)
}
