/*
 * Converts between app usage statistics and this stored row. fromUsage and toAppEntry copy the
 * same seven values across under different names.
 */
package app.suggestion

/** A row of the app_suggestions table: one app's usage, keyed by its package name. */
data class AppSuggestion(
    val id: String,
    val appName: String,
    val packageName: String,
    val className: String,
    val timeClickOpenLatest: Long,
    val countClickOpen: Int,
    val timeClickOpenHourWeekDay: Map<Int, Int>,
    val timeClickOpenHourWeekend: Map<Int, Int>,
) {
    companion object {
        /**
         * The row id is the package name, so two activities of one package map to the same id.
         */
        fun fromUsage(usage: AppUsageStats) = AppSuggestion(
            usage.packageName, usage.appName, usage.packageName, usage.className, usage.lastUsed,
            usage.usageCount, usage.weekdayHours, usage.weekendHours,
        )

        /**
         * The id is dropped, since the package name already carries it.
         */
        fun toAppEntry(row: AppSuggestion) = AppUsageStats(
            row.appName, row.packageName, row.className, row.timeClickOpenLatest, row.countClickOpen,
            row.timeClickOpenHourWeekDay, row.timeClickOpenHourWeekend,
        )
    }
}
