/*
 * Keeps the user's world clocks in a database table and their display order as a "|"-joined string
 * of timezone ids in preferences, while the catalog of selectable cities comes from the bundled
 * cities.json asset. Adding a clock puts its id at the front of the saved order, removing one
 * drops it, and buildOrderIndex sorts the database rows by that order. addDefaultWorldClocks seeds
 * the table once, guarded by a preference flag. getInstance hands out one shared instance built on
 * the application context.
 */
package com.qualalin.clock.world_clock.data

import android.content.Context
import android.icu.util.TimeZone
import android.util.Log
import android.widget.Toast
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualalin.clock.common.data.ClockDatabase
import com.qualalin.clock.world_clock.model.WorldClockData
import com.qualalin.clock.world_clock.model.WorldClock
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.preferences
import resourceids.StringResources

class WorldClockRepository private constructor(
    private val context: Context,
) {
    private val dao = ClockDatabase.getInstance(context).worldClockDao()
    /**
     * Gson needs this TypeToken to know the list's element type, which is erased at runtime.
     */
    private val type: Type = object : TypeToken<List<WorldClockData>>() {}.type

    private fun loadWorldClockOrder(): List<String> {
        val saved = context.preferences.getString("preference_world_clock_order", "")
        // For example, "Europe/Paris|Asia/Tokyo" gives two ids, while an empty saved value gives a
        // list holding one empty string rather than an empty list.
        return saved?.split("|") ?: emptyList()
    }

    /** Loads every city from cities.json */
    suspend fun loadAllWorldClocks(): List<WorldClock> = withContext(Dispatchers.IO) {
        try {
            context.assets.open("cities.json").let { stream ->
                val text = InputStreamReader(stream).use { it.readText() }
                text.let { json ->
                    Gson()
                        .fromJson<List<WorldClockData>>(json, type)
                        .map { WorldClock(it.timezoneId, it.cityName, it.country) }
                }
            }
        } catch (e: Exception) {
            // Any failure opening or parsing the asset is logged and yields an empty list instead
            // of throwing.
            Log.e("WorldClockRepository", "allWorldClocks: ", e)
            emptyList()
        }
    }

    /** Removes a world clock both from DB and the saved order list */
    suspend fun removeWorldClock(worldClock: WorldClock): Boolean {
        val deleted = dao.delete(worldClock)
        return if (deleted > 0) {
            // The id is dropped from the saved order only when the database actually deleted a
            // row.
            val updatedOrder = loadWorldClockOrder().filterNot { it == worldClock.timezoneId }
            saveWorldClockOrder(updatedOrder)
            true
        } else {
            Toast.makeText(context, StringResources.errorMessage, Toast.LENGTH_LONG).show()
            false
        }
    }

    /** Returns world clocks sorted according to the saved order */
    suspend fun buildOrderIndex(): List<WorldClock> {
        val orderIndex = HashMap<String, Int>().apply {
            // Each id maps to its position in the saved order, so "A|B" gives A→0 and B→1.
            loadWorldClockOrder().forEachIndexed { index, id -> put(id, index) }
        }
        return dao.getAll().sortedWith(OrderComparator(orderIndex))
    }

    fun saveWorldClockOrder(order: List<String>) {
        context.preferences.edit {
            putString("preference_world_clock_order", order.joinToString("|"))
        }
    }

    suspend fun addDefaultWorldClocks(): Boolean {
        // The flag defaults to true, so the first call seeds the clocks and every later call
        // returns false.
        if (!context.preferences.getBoolean("preference_pre_add_world_clock", true)) return false

        val allClocks = loadAllWorldClocks()
        // Matching compares raw offsets only, ignoring daylight saving, and takes the first city
        // in the asset with that offset; there may be none.
        val timezoneMatch = TimeZone.getDefault().rawOffset.let { systemOffset ->
            allClocks.firstOrNull {
                TimeZone.getTimeZone(it.timezoneId).rawOffset == systemOffset
            }
        }

        // Add system timezone clock + 3 defaults
        timezoneMatch?.let { dao.upsert(it) }
        dao.upsert(WorldClock("Europe/Paris", "Paris", "France"))
        dao.upsert(WorldClock("America/New_York", "New York", "USA"))
        dao.upsert(WorldClock("Europe/London", "London", "UK"))

        context.preferences.edit { putBoolean("preference_pre_add_world_clock", false) }
        return true
    }


    /** Adds a single world clock to the database */
    suspend fun addWorldClock(worldClock: WorldClock): Boolean {
        return try {
            dao.insert(worldClock)
            // The new id goes first, and filtering out any earlier copy keeps the order free of
            // duplicates.
            val updatedOrder = listOf(worldClock.timezoneId) +
                loadWorldClockOrder().filterNot { it == worldClock.timezoneId }
            saveWorldClockOrder(updatedOrder)
            true
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; every other failure just
            // returns false.
            if (e is CancellationException) throw e
            false
        }
    }

    class OrderComparator(
        private val orderIndex: HashMap<String, Int>
    ) : Comparator<WorldClock> {

        override fun compare(a: WorldClock, b: WorldClock): Int {
            // A clock absent from the saved order gets -1, so it sorts before all ordered clocks;
            // the sort is stable, so such clocks keep their DAO order.
            val indexA = orderIndex[a.timezoneId] ?: -1
            val indexB = orderIndex[b.timezoneId] ?: -1
            return indexA.compareTo(indexB)
        }
    }

    companion object {
        private var instance: WorldClockRepository? = null

        fun getInstance(context: Context): WorldClockRepository {
            if (instance == null) {
                // Holding the application context keeps the long-lived singleton from retaining an
                // activity.
                instance = WorldClockRepository(context.applicationContext)
            }
            return instance!!
        }
    }
}
