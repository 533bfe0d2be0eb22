/*
 * Robolectric tests of ClockRepository, which keys clock lists by widget id strings. One test
 * reads the clocks for a new id twice and expects the same four defaults each time; the other
 * saves a list on an IO coroutine, pumps the main looper until the save finishes, reads the list
 * back and checks that a single local broadcast carried the widget id.
 */
package com.android.launcher3.feature.clock

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClockRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = ClockRepository(context)

    // A new clock widget starts with four clocks, which are kept for it.
    @Test
    fun aNewWidgetGetsTheFourDefaultClocks() = runBlocking {
        val cities = repository.getClockItems("7").map { it.cityName }
        assertEquals(listOf("Now", "Paris", "New York", "London"), cities)
        // A second read returns the same cities, so the defaults are stored for this id on the
        // first read.
        assertEquals(cities, repository.getClockItems("7").map { it.cityName })
    }

    @Test
    fun savedCitiesAreReadBackAndAnnounced() {
        val updated = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                updated.add(intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID))
            }
        }, IntentFilter(ClockRepository.CLOCK_DATA_UPDATE_ACTION))
        val tokyo = ClockItem("Japan", "Asia/Tokyo", "Tokyo")
        // The save runs on Dispatchers.IO while this thread keeps the main looper moving.
        val job = CoroutineScope(Dispatchers.IO).launch { repository.saveClockItems("9", listOf(tokyo)) }
        // Up to 100 rounds of 10 ms, idling the main looper each time in case the save posts work
        // to it; once the job completes the remaining rounds do nothing.
        repeat(100) { if (!job.isCompleted) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("Tokyo"), runBlocking { repository.getClockItems("9").map { it.cityName } })
        // Exactly one update broadcast was sent, carrying widget id "9".
        assertEquals(listOf<String?>("9"), updated)
    }

}
