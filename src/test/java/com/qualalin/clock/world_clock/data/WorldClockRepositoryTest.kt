/*
 * Tests that WorldClockRepository adds, orders and removes cities, reading names back in
 * buildOrderIndex order.
 */
package com.qualalin.clock.world_clock.data

import com.qualalin.clock.world_clock.model.WorldClock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorldClockRepositoryTest {
    private val repository = WorldClockRepository.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Returns the city names in the order buildOrderIndex gives them.
     */
    private suspend fun cities() = repository.buildOrderIndex().map { it.name }

    // Add Tokyo and London (the newest comes first), then remove one.
    @Test
    fun addTwoCitiesThenRemoveOne() = runBlocking {
        val tokyo = WorldClock("Asia/Tokyo", "Tokyo", "Japan")
        assertTrue(repository.addWorldClock(tokyo))
        assertTrue(repository.addWorldClock(WorldClock("Europe/London", "London", "UK")))
        // The city added last comes first, so London is ahead of Tokyo.
        assertEquals(listOf("London", "Tokyo"), cities().take(2))

        assertTrue(repository.removeWorldClock(tokyo))
        assertEquals("London", cities().first())
        assertFalse("Tokyo" in cities())
        // Removing a city that is already gone returns false.
        assertFalse(repository.removeWorldClock(tokyo))
    }

    @Test
    fun defaultCitiesAreAddedOnlyOnce() = runBlocking {
        assertTrue(repository.addDefaultWorldClocks())
        // Once the defaults are stored, a second call adds nothing and returns false.
        assertFalse(repository.addDefaultWorldClocks())
        assertTrue(cities().containsAll(listOf("Paris", "New York", "London")))

    }
}
