/*
 * Keeps one list of clock items per widget in shared preferences, stored as JSON under a key built
 * from the widget id, and announces changes through local broadcasts. When getClockItems finds
 * nothing usable, it builds defaults and saves them. It puts the city whose zone matches the
 * device's default time zone first, picking from the bundled cities asset or a fixed fallback
 * list. saveClockItems commits the list, then sends the data update and, on request, the dialog
 * update on the main thread. getInstance hands out one shared instance bound to the application
 * context.
 */
package com.android.launcher3.feature.clock

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.FeatureFlags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ClockRepository(val context: Context) {

    val pref: SharedPreferences = FeatureFlags.getPreferences(context)

    /**
     * Used both to parse and to serialize, so Gson keeps ClockItem as the element type.
     */
    private val typeToken = object : TypeToken<List<ClockItem>>() {}.type

    companion object {
        private var _instance: ClockRepository? = null

        const val CLOCK_DATA_UPDATE_ACTION = "CLOCK_DATA_UPDATE_ACTION"
        const val CLOCK_DIALOG_UPDATE_ACTION = "CLOCK_DIALOG_UPDATE_ACTION"

        /**
         * Wrapping the application context keeps the long-lived instance from holding an activity.
         */
        fun getInstance(context: Context): ClockRepository {
            if (_instance == null) {
                _instance = ClockRepository(context.applicationContext)
            }
            return _instance!!
        }
    }

    /**
     * A given item replaces the "Now" entry at index 0, and the three city entries always follow
     * it.
     */
    fun getDefaultClockItems(item: ClockItem? = null): MutableList<ClockItem> {
        return mutableListOf(
            item ?: ClockItem("Now", "Now", "Now"),
            ClockItem("France", "Europe/Paris", "Paris"),
            ClockItem("USA", "America/New_York", "New York"),
            ClockItem("UK", "Europe/London", "London"),
        )
    }

    suspend fun getAllClockItems(): List<ClockItem> {
        return withContext(Dispatchers.IO) {
            val json: String
            try {
                val inputStream = context.assets.open("cities.json")
                // The whole asset is read in one call into a buffer sized by available(). Any
                // failure, such as a missing asset or bad JSON, falls back to the defaults.
                val buffer = CharArray(inputStream.available())
                var length = 0
                InputStreamReader(inputStream).apply {
                    length = read(buffer).coerceAtLeast(0)
                    close()
                }
                json = String(buffer, 0, length)

                return@withContext Gson().fromJson(json, typeToken)
            } catch (e: Exception) {
                return@withContext getDefaultClockItems()
            }
        }
    }

    suspend fun getClockItems(widgetId: String): MutableList<ClockItem> {
        return withContext(Dispatchers.IO) {
            val json = pref.getString("clock_widget_data_$widgetId", "")
            return@withContext try {
                // Gson answers null for the empty default, which counts as nothing stored.
                Gson().fromJson<MutableList<ClockItem>>(json, typeToken)!!
            } catch (e: Exception) {

                // Nothing stored yet: start from the defaults, led by the current time zone if known
                val allClockItems = getAllClockItems()
                val currentTimeZone = TimeZone.getDefault().id
                val currentItem = try {
                    // With no city in that zone, currentItem stays null, so "Now" leads the
                    // defaults.
                    allClockItems.first { it.timezoneId == currentTimeZone }
                } catch (e: NoSuchElementException) {
                    null
                }

                val clockItems = getDefaultClockItems(currentItem)

                // apply updates the in-memory preferences at once, so a later read in this process
                // sees the defaults.
                pref.edit().putString("clock_widget_data_$widgetId", Gson().toJson(clockItems, typeToken)).apply()

                return@withContext clockItems
            }
        }
    }

    suspend fun saveClockItems(widgetId: String, list: List<ClockItem>, notifyDialog: Boolean = false) {
        withContext(Dispatchers.IO) {
            // commit finishes writing before the broadcast, so receivers that reread the key get
            // the new list.
            pref.edit().putString("clock_widget_data_$widgetId", Gson().toJson(list, typeToken)).commit()

            // Lets a cancelled caller stop here, before any broadcast goes out.
            yield()

            withContext(Dispatchers.Main) {
                val intent = Intent(CLOCK_DATA_UPDATE_ACTION)
                // The widget id goes into the extra as a String, not an Int.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                yield()

                if (notifyDialog) {
                    val dialogIntent = Intent(CLOCK_DIALOG_UPDATE_ACTION)
                    dialogIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

                    LocalBroadcastManager.getInstance(context).sendBroadcast(dialogIntent)
                }
            }
        }
    }
}
