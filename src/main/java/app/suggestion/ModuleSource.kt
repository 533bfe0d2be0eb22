package app.suggestion

/** Where app usage is kept between launches. */
interface ModuleSource {
    suspend fun saveModule(usage: AppUsageStats)

    suspend fun getModules(): List<AppUsageStats>
}
