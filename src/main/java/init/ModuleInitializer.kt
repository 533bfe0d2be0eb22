package init

import android.content.Context
import app.modules.ModuleRepository

/**
 * Opens the launcher's module store (the app launches the suggestions rank by) once per process.
 */
object ModuleInitializer {
    @Volatile
    private var repository: ModuleRepository? = null

    fun init(context: Context) {
        repository(context)
    }

    /** The one module store of the process, opened on first use. */
    fun repository(context: Context): ModuleRepository =
        repository ?: synchronized(this) {
            repository ?: ModuleRepository(context.applicationContext).also { repository = it }
        }
}
