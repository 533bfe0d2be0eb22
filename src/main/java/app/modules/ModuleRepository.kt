/*
 * Persists app usage records in the module database and reads them back, converting each through
 * AppSuggestion in both directions.
 */
package app.modules

import android.content.Context

import app.suggestion.AppSuggestion
import app.suggestion.AppUsageStats
import app.suggestion.ModuleSource
import com.qualalin.finder.data.module_db.ModuleDatabase

class ModuleRepository(context: Context) : ModuleSource {
    private val database = ModuleDatabase.getInstance(context)
    private val dao = database.getDao()

    override suspend fun saveModule(usage: AppUsageStats) {
        val suggestion = AppSuggestion.fromUsage(usage)
        // Upsert keyed by the package name's string form: an existing row is updated, otherwise a
        // new one is inserted.
        if (dao.findById(usage.packageName.toString()) != null) {
            dao.update(suggestion)
        } else {
            dao.insert(suggestion)
        }
    }

    override suspend fun getModules(): List<AppUsageStats> {

        return dao.getAll()
            .map { AppSuggestion.toAppEntry(it) }
    }
}
