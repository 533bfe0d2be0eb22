package app.alarm2

import android.app.AlarmManager
import android.content.Context
import com.qualalin.clock.alarm.model.Alarm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

/** When scheduleNextAlarm makes an alarm ring: one-shot today or tomorrow, repeating on its next day. */
@RunWith(RobolectricTestRunner::class)
class AlarmRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Before
    fun fresh() {
        AlarmRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /** Schedules an alarm at now + offsetMinutes (minute of day) and answers the calendar it rings at. */
    private fun ringsAt(offsetMinutes: Int, days: Int): Calendar {
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, offsetMinutes) }
        val alarm = Alarm(id = 7, timeInMinutes = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE), days = days)
        AlarmRepository.getInstance(app).scheduleNextAlarm(alarm)
        val scheduled = shadowOf(alarmManager).nextScheduledAlarm!!
        return Calendar.getInstance().apply { timeInMillis = scheduled.triggerAtMs }
    }

    private fun Calendar.dayFromToday(): Int {
        val today = Calendar.getInstance()
        var days = 0
        while (get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR) && days < 9) {
            today.add(Calendar.DATE, 1); days++
        }
        return days
    }

    @Test
    fun oneShotAndRepeatingAlarmsRingOnTheirNextDay() {
        // Skip the minutes around midnight, where "one minute ahead" is already tomorrow.
        val now = Calendar.getInstance()
        if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 58) return
        if (now.get(Calendar.HOUR_OF_DAY) == 0 && now.get(Calendar.MINUTE) < 2) return

        assertEquals(0, ringsAt(1, -1).dayFromToday())
        assertEquals(1, ringsAt(-1, -2).dayFromToday())
        // Repeating on today's weekday only: later today if still ahead, else a week on.
        val todayBit = 1 shl ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7)
        assertEquals(0, ringsAt(1, todayBit).dayFromToday())
        assertEquals(7, ringsAt(-1, todayBit).dayFromToday())
        // Repeating on tomorrow's weekday only.
        val tomorrowBit = 1 shl ((now.get(Calendar.DAY_OF_WEEK) + 6) % 7)
        assertEquals(1, ringsAt(1, tomorrowBit).dayFromToday())
    }
}
