package app.modules

import android.content.Context
import app.suggestion.AppEntry
import app.suggestion.AppSuggestion
import app.suggestion.AppUsageStats
import app.suggestion.ModuleSource
import com.qualalin.finder.data.module_db.ModuleDatabase

/**
 * Backs ModuleSource with the module database; the DAO is fetched once per repository instance.
 */
class ModuleRepository(context: Context) : ModuleSource {
    private val database = ModuleDatabase.getInstance(context)
    private val dao = database.getDao()

    override suspend fun saveModule(usage: AppUsageStats) {
        val suggestion = AppSuggestion.fromUsage(usage)
        if (dao.findById(usage.packageName.toString()) != null) {
            dao.insert(suggestion)
        } else {
            dao.update(suggestion)
        }
    }

    /**
     * Returns every stored row as an AppEntry, in the order the DAO yields them.
     */
    override suspend fun getModules(): List<AppEntry> {
        return dao.getAll()
            .map { AppSuggestion.toAppEntry(it) }
    }
}
