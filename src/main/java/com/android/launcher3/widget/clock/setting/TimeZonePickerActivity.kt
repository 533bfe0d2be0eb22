/*
 * Hosts a city-selection bottom sheet that replaces one city of a clock widget. The launching
 * intent names the widget key and the dial position. When a city is picked, the stored list for
 * that key is loaded, the entry at that position is overwritten and saved, and the sheet is
 * dismissed. The sheet's dismiss action finishes the activity.
 */
package com.android.launcher3.widget.clock.setting

import app.analytics3.ScreenTracker
import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cityselect.CitySelectFragment
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import kotlinx.coroutines.launch

class TimeZonePickerActivity : AppCompatActivity(), ScreenTracker {

    override fun getScreen(): String {
        return "timer_zone_widget_picker"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        R()
        // After recreation the sheet is found by its tag and reused, so it is not shown a second
        // time, but its callbacks are set again below.
        val restored = supportFragmentManager
            .findFragmentByTag("CityBottomSheetDialogFragment") as? CitySelectFragment
        val fragment = restored ?: CitySelectFragment()
        fragment.cityChangeListener = { worldClock ->
            fragment.lifecycleScope.launch {
                // A missing position defaults to -1 and closes the sheet without saving.
                val position = intent.getIntExtra("extra_clock_pos", -1)
                if (position < 0) {
                    fragment.dismiss()
                    return@launch
                }
                // The key may arrive as a String, as ClockWidgetView sends it, or as an Int; with
                // neither, the key becomes "-1".
                val clockWidgetId =
                    intent.getStringExtra("appWidgetId")
                        ?: intent.getIntExtra("appWidgetId", -1).toString()
                val repository = ClockRepository.getInstance(this@TimeZonePickerActivity)
                val clockItems =
                    repository.getClockItems(clockWidgetId).toMutableList()
                var changed = false
                // Only an in-range position is written: with three stored items, position 5 leaves
                // the list unchanged and nothing is saved.
                if (position in clockItems.indices) {
                    clockItems[position] = ClockItem(
                        worldClock.country,
                        worldClock.timezoneId,
                        worldClock.name,
                    )
                    changed = true
                }
                if (changed) {
                    repository.saveClockItems(clockWidgetId, clockItems, true)
                }
                fragment.dismiss()
            }
        }
        // Ties the activity's lifetime to the sheet: its dismissAction finishes the activity.
        fragment.dismissAction = {
            finish()
        }
        if (restored == null) {
            fragment.show(supportFragmentManager, "CityBottomSheetDialogFragment")
        }
    }

    override fun getContext(): Context {
        return this
    }
}
