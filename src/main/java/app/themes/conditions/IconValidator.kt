package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.runBlocking

/**
 * Whether a local icon style uses a Pro-only property (ThemeCondition); the pack list then shows
 * its lock. The conditions are checked against the repository the list was loaded from.
 */
object IconValidator {
    @JvmStatic
    fun isValid(model: IconModel): Boolean {
        val repository = IconRepository.instance ?: return false
        return runBlocking { ThemeCondition.all().any { it.predicate().invoke(model, repository) } }
    }
}
