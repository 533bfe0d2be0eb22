/*
 * Checks that ModuleRepository keeps one usage row per app: saving an app's stats for the first
 * time adds the row, and saving it again replaces the row, as getModules shows.
 */
package app.modules

import org.robolectric.RuntimeEnvironment
import app.suggestion.AppUsageStats
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModuleRepositoryTest {
    /**
     * Every call builds stats for the same app, with the same package and class. Only the count,
     * the fourth value (1000 times count) and the weekday map change, so two results are equal
     * only when count and weekday agree.
     */
    private fun stats(count: Int, weekday: Map<Int, Int>) =
        AppUsageStats("Calendar", "com.example.cal", "com.example.cal.Main", 1000L * count, count, weekday, emptyMap())

    // A new app is stored on its first save; a later save replaces its row.
    @Test
    fun firstSaveStoresTheAppAndALaterSaveUpdatesIt() = runBlocking {
        val repository = ModuleRepository(RuntimeEnvironment.getApplication())
        repository.saveModule(stats(1, mapOf(9 to 1)))
        assertEquals(listOf(stats(1, mapOf(9 to 1))), repository.getModules())

        repository.saveModule(stats(2, mapOf(9 to 2)))
        // After the second save getModules still holds a single entry, carrying the newer count
        // and weekday values.
        assertEquals(listOf(stats(2, mapOf(9 to 2))), repository.getModules())
    }
}
