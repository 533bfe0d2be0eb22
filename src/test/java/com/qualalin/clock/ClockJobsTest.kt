/*
 * End-to-end Robolectric tests for the clock screens: the alarm, timer and world-clock tabs, the
 * widget's city picker and the full-screen alert. Before each test, reflection clears the static
 * repository and database instances so they are rebuilt for that test's application. Much of the
 * work finishes off the main thread, so the tests poll with waitFor, which idles the main looper
 * between short sleeps. Where a service would run for real, the test drives it by hand: it reads
 * the intent that was started, builds the service with Robolectric and calls startCommand.
 */
package com.qualalin.clock

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.AlarmClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmDetailBottomSheet
import app.alarm.AlarmsFragment
import app.alarm2.AlarmRepository
import app.cityselect.CitySelectFragment
import app.prefs.TimerPresets
import app.timer.bottomsheet.TimerListFragment
import app.timer.data.TimerRepository
import com.android.launcher3.R
import com.android.launcher3.feature.clock.ClockRepository
import com.android.launcher3.feature.clock.LoadingClockActivity
import com.android.launcher3.widget.clock.setting.TimeZonePickerActivity
import com.qualalin.clock.alarm.AlarmService
import com.qualalin.clock.common.data.ClockDatabase
import com.qualalin.clock.strong_alert.StrongAlertActivity
import com.qualalin.clock.timer.TimerService
import com.qualalin.clock.world_clock.data.WorldClockRepository
import com.qualalin.common.view.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.util.Calendar
import worldclock.WorldClockFragment

/** The clock screens from their entry to the visible result. */
@RunWith(RobolectricTestRunner::class)
class ClockJobsTest {
    /**
     * Robolectric gives each test a new Application, which is why the cached singletons are
     * cleared.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshSingletons() {
        // The repositories and the database are process-wide; each test's application gets its own.
        for (holder in listOf(AlarmRepository::class.java, WorldClockRepository::class.java,
                ClockDatabase::class.java, TimerRepository::class.java)) {
            // Setting the static instance field to null makes the next getInstance call build a
            // new object bound to the current application.
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // ClockRepository keeps its instance in a field with a different name, so it is cleared on
        // its own line.
        ClockRepository::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // lastTapTime goes back to 0 so a timestamp written during an earlier test is not carried
        // into this one.
        TimerPresets::class.java.getDeclaredField("lastTapTime").apply { isAccessible = true }.setLong(TimerPresets.INSTANCE, 0L)
    }

    /**
     * Polls up to 200 times, about 5 seconds of sleeping in all. Each round runs the main-looper
     * queue, then checks the condition. It returns quietly even if the condition never holds, so
     * the assertions that follow are what report a timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * tab_extra picks the starting tab. The tests use 0 for world clock, 1 for alarms and 3 for
     * timers.
     */
    private fun clockOnTab(tab: Int): ClockActivity = Robolectric.buildActivity(
        ClockActivity::class.java, Intent(app, ClockActivity::class.java).putExtra("tab_extra", tab)
    ).setup().get()

    /**
     * The current tab is whatever fragment sits in the activity's fragmentContainer.
     */
    private fun ClockActivity.tab(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Reads the text with the given id from each child that is laid out now. Children without that
     * view are skipped, and rows scrolled out of view are not included.
     */
    private fun RecyclerView.texts(id: Int): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(id)?.text?.toString()
    }

    // The system's SHOW_ALARMS / SHOW_TIMERS open the clock on the alarms / timers tab.
    @Test
    fun showAlarmsAndShowTimersOpenTheirTabs() {
        // Each system action is paired with the tab number that the splash screen must pass on.
        for ((action, tab) in listOf(AlarmClock.ACTION_SHOW_ALARMS to 1, AlarmClock.ACTION_SHOW_TIMERS to 3)) {
            val splash = Robolectric.buildActivity(LoadingClockActivity::class.java, Intent(action)).setup().get()
            // the splash goes on once the remote config's first fetch is over (here its 5 s timeout)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            // nextStartedActivity takes the intent off the shadow's queue, so each pass through
            // the loop sees only its own launch.
            val next = shadowOf(splash).nextStartedActivity
            assertEquals(ClockActivity::class.java.name, next.component!!.className)
            assertEquals(tab, next.getIntExtra("tab_extra", -1))
            val clock = Robolectric.buildActivity(ClockActivity::class.java, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The fragment's class name is the failure message, so a wrong tab shows what was
            // opened instead.
            assertTrue(clock.tab()!!.javaClass.name, if (tab == 1) clock.tab() is AlarmsFragment else clock.tab() is TimerListFragment)
        }
    }

    // The world clock tab; add Tokyo through the city picker and see its row with the time
    // beside London's (a default clock), then remove Tokyo in edit mode.
    @Test
    fun addTokyoThenRemoveIt() {
        val clock = clockOnTab(0)
        val fragment = clock.tab() as WorldClockFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The title row and the four default clocks.
        waitFor { list.adapter!!.itemCount == 5 }
        // Scrolls to each position in turn and idles, because RecyclerView creates only the rows
        // that are laid out. It returns the first child whose descriptionText equals the city, or
        // null after the last position.
        fun row(city: String): View? {
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.descriptionText)?.text?.toString() == city }
                    ?.let { return it }
            }
            return null
        }

        // The list's title says what it lists; a city's row keeps its delete action out of sight.
        assertEquals(app.getString(R.string.world_clock_title), list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
        val london = row("London")!!
        val delete = london.findViewById<View>(R.id.deleteText)
        // A left edge plus translation at or beyond the row's width means the delete view starts
        // past the right edge, outside the row.
        assertTrue(delete.left + delete.translationX >= london.width)
        val add = fragment.requireView().findViewById<TextView>(R.id.clearButton)
        assertTrue(add.isShown && add.width > 0 && add.text.isNotEmpty())
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is a child fragment of the world-clock fragment, so it is looked up by tag in
        // childFragmentManager.
        val picker = fragment.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as CitySelectFragment
        val cities = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        picker.requireView().findViewById<EditText>(R.id.edtSearch).setText("Tokyo")
        // Typing filters the city list asynchronously. The wait ends once exactly one row, Tokyo,
        // is bound.
        waitFor { cities.texts(R.id.cityName) == listOf("Tokyo") }
        cities.getChildAt(0).performClick()

        // Five items (title plus four defaults) become six once Tokyo is stored.
        waitFor { list.adapter!!.itemCount == 6 }
        for (city in listOf("Tokyo", "London")) {
            // The time must be two digits, a colon and two digits. For example "09:05" passes and
            // "9:05" fails.
            assertTrue(city, row(city)!!.findViewById<TextView>(R.id.timeText).text.matches(Regex("\\d\\d:\\d\\d")))
        }

        // Removing a row takes two taps in edit mode: deleteIcon reveals the action and
        // deleteSwipe confirms it. row() is looked up again after each tap because rows can be
        // rebound.
        fragment.requireView().findViewById<View>(R.id.editButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row("Tokyo")!!.findViewById<View>(R.id.deleteIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row("Tokyo")!!.findViewById<View>(R.id.deleteSwipe).performClick()
        waitFor { list.adapter!!.itemCount == 5 }
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(null, row("Tokyo"))
        assertNotNull(row("London"))
    }

    // Without exact-alarm access (API 31+), the alarms tab sends the user to its Settings page.
    @Test
    fun alarmsTabAsksForExactAlarmAccess() {
        // With exact alarms refused, AlarmManager.canScheduleExactAlarms() returns false when the
        // tab opens.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val clock = clockOnTab(1)
        val asked = shadowOf(clock).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked?.action)
        // The Settings intent carries a package: URI so the page opens for this app.
        assertEquals("package:" + app.packageName, asked.dataString)
    }

    // A new alarm one minute ahead, repeating on Monday, is scheduled; when AlarmManager fires
    // it, the service rings (notification with the full-screen alert) and the alert snoozes it.
    @Test
    fun setAnAlarmThatRingsAndSnoozes() {
        // POST_NOTIFICATIONS is granted up front so the alarm service can post its ringing
        // notification later in the test.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val clock = clockOnTab(1)
        val alarms = clock.tab() as AlarmsFragment
        // The fragment's view may not exist right after setup, so the test waits for it.
        waitFor { alarms.view != null }
        val add = alarms.requireView().findViewById<android.widget.ImageView>(R.id.addButton)
        assertTrue(add.isShown && add.drawable != null)
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet") as AlarmDetailBottomSheet
        val root = sheet.requireView()
        // One minute past now. Near midnight the hour wraps, for example 23:59 becomes 00:00, and
        // the checks below compare only hour*60+minute, so the rollover does not matter.
        val ahead = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
        // The repeat text is filled asynchronously, and the test waits for it before changing any
        // field.
        waitFor { root.findViewById<TextView>(R.id.alarmRepeatValue).text.isNotEmpty() }
        root.findViewById<TimePicker>(R.id.alarmTimePicker).apply {
            hour = ahead.get(Calendar.HOUR_OF_DAY)
            minute = ahead.get(Calendar.MINUTE)
        }
        root.findViewById<EditText>(R.id.alarmLabel).setText("Wake up")
        root.findViewById<View>(R.id.alarmRepeat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val days = sheet.childFragmentManager.findFragmentByTag("AlarmRepeatBottomSheet")!!.requireView()
            .findViewById<RecyclerView>(R.id.repeatList)
        waitFor { days.childCount > 0 }
        days.getChildAt(0).performClick() // Monday
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.alarmSave).performClick()
        // Save stores the alarm and schedules it off the main thread. The wait ends when the
        // shadow AlarmManager holds a pending alarm.
        waitFor { shadowOf(alarmManager).peekNextScheduledAlarm() != null }

        val scheduled = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        // runBlocking is used because getAllAlarms suspends. The alarm is found by its label.
        val alarm = AlarmRepository.getInstance(app).let { repo ->
            kotlinx.coroutines.runBlocking { repo.getAllAlarms().first { it.label == "Wake up" } }
        }
        // With only the first repeat row (Monday) ticked, the stored days value is 1.
        assertEquals(1, alarm.days)
        // timeInMinutes is minutes since midnight. For example 07:31 gives 7*60+31 = 451.
        assertEquals(ahead.get(Calendar.HOUR_OF_DAY) * 60 + ahead.get(Calendar.MINUTE), alarm.timeInMinutes)
        // It rings on the next Monday at that minute (today if today is Monday and it is still ahead).
        val rings = Calendar.getInstance().apply { timeInMillis = scheduled.triggerAtMs }
        assertEquals(Calendar.MONDAY, rings.get(Calendar.DAY_OF_WEEK))
        assertEquals(alarm.timeInMinutes, rings.get(Calendar.HOUR_OF_DAY) * 60 + rings.get(Calendar.MINUTE))
        // The trigger lies between now and 7 days ahead, that is 0..604,800,000 ms.
        assertTrue(scheduled.triggerAtMs - System.currentTimeMillis() in 0..7L * 24 * 3600 * 1000)

        // The new alarm's row keeps its edit controls out of sight until edit mode, which brings
        // them in; the start one (dragHandle, which AlarmViewHolder hands to the delete slot)
        // then opens the row's delete.
        val list = alarms.requireView().findViewById<RecyclerView>(R.id.list)
        waitFor { list.texts(R.id.labelText).any { it.startsWith("Wake up") } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.labelText)?.text?.startsWith("Wake up") == true }
        // A view counts as inside the row when its span, shifted by translationX, overlaps
        // 0..row.width.
        val inRow = { v: View -> v.right + v.translationX > 0 && v.left + v.translationX < row.width }
        assertTrue(listOf(R.id.deleteIcon, R.id.dragHandle).none { inRow(row.findViewById<View>(it)) })
        alarms.requireView().findViewById<View>(R.id.editButton).performClick()
        // Idling for a simulated second lets the edit-mode slide-in finish before positions are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(listOf(R.id.deleteIcon, R.id.dragHandle).all { inRow(row.findViewById<View>(it)) })
        row.findViewById<View>(R.id.dragHandle).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A translationX of 0 means the delete text has slid fully into its resting place.
        assertEquals(0f, row.findViewById<View>(R.id.deleteText).translationX)

        // AlarmManager fires the operation: the service posts the alarm's notification.
        while (shadowOf(app).nextStartedService != null) Unit
        // fireAlarm sends the scheduled alarm's operation PendingIntent, which queues the service
        // start checked next.
        shadowOf(alarmManager).fireAlarm(scheduled)
        val fire = shadowOf(app).nextStartedService
        assertEquals("ACTION_ALARM_ON_TIME", fire.action)
        assertEquals(alarm.id, fire.getIntExtra("alarm_id", -1))
        // Robolectric does not run a started service on its own, so the test builds it from the
        // fired intent and delivers one start command (flags 0, startId 1).
        Robolectric.buildService(AlarmService::class.java, fire).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification uses the alarm's id, and it is posted asynchronously.
        waitFor { notifications.getNotification(alarm.id) != null }
        val rung = notifications.getNotification(alarm.id)
        assertEquals("Wake up", rung.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        // savedIntent is the Intent wrapped in the notification's full-screen PendingIntent.
        val alert = shadowOf(rung.fullScreenIntent).savedIntent
        assertEquals(StrongAlertActivity::class.java.name, alert.component!!.className)

        // Opening the alert with that exact intent tests the path a real full-screen launch would
        // take.
        val screen = Robolectric.buildActivity(StrongAlertActivity::class.java, alert).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.titleText).text == "Wake up" }
        assertEquals("Wake up", screen.findViewById<TextView>(R.id.titleText).text.toString())
        screen.findViewById<View>(R.id.primaryButton).performClick() // snooze
        assertTrue(screen.isFinishing)
        // The ringing notification is taken down with the alert.
        assertEquals(null, notifications.getNotification(alarm.id))
    }

    // A 10 s timer started on the timer tab counts down in the service and then alerts.
    @Test
    fun tenSecondTimerAlerts() {
        val clock = clockOnTab(3)
        val timers = clock.tab() as TimerListFragment
        val list = timers.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The picker wheels exist only once the timer list has bound the row that contains
        // btnStart.
        waitFor { list.findViewById<View>(R.id.btnStart) != null }
        // The wheels are set to 0 h, 0 min, 10 s.
        list.findViewById<WheelView>(R.id.wheelHour).setCurrentIndex(0, false)
        list.findViewById<WheelView>(R.id.wheelMinute).setCurrentIndex(0, false)
        list.findViewById<WheelView>(R.id.wheelSecond).setCurrentIndex(10, false)
        list.findViewById<View>(R.id.btnStart).performClick()

        var start: Intent? = null
        // Each read takes one start off the queue. Starts with other actions are dropped, and
        // start keeps the last action_start_timer intent found.
        waitFor {
            start = shadowOf(app).nextStartedService?.takeIf { it.action == "action_start_timer" } ?: start
            start != null
        }
        // get() returns the service instance, so its private state can be inspected.
        val service = Robolectric.buildService(TimerService::class.java, start).create().startCommand(0, 1).get()
        val id = start!!.getIntExtra("extra_timer_id", 0)
        // The service's private timers map is read by reflection. The wait ensures the countdown
        // for this id exists before the clock moves on.
        val countdowns = TimerService::class.java.getDeclaredField("timers").apply { isAccessible = true }.get(service) as Map<*, *>
        waitFor { countdowns.containsKey(id) }
        // Moves the main looper's clock 11 s ahead, one second past the 10 s duration, so the
        // countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.getNotification(id) != null }
        val alert = shadowOf(notifications.getNotification(id).fullScreenIntent).savedIntent
        assertEquals("action_fire_timer", alert.action)
        assertEquals(id, alert.getIntExtra("extra_timer_id", -1))
        // The service built above is ended before the alert screen runs.
        service.onDestroy()

        // The alert's Dismiss deletes the timer through the service and closes the alert.
        val screen = Robolectric.buildActivity(StrongAlertActivity::class.java, alert).setup().get()
        // The alert attaches its button listener asynchronously, so clicking any earlier would do
        // nothing.
        waitFor { screen.findViewById<TextView>(R.id.primaryButton).hasOnClickListeners() }
        // Clears queued starts so the next read returns the start made by Dismiss.
        while (shadowOf(app).nextStartedService != null) Unit
        screen.findViewById<View>(R.id.primaryButton).performClick()
        assertEquals("action_delete_timer", shadowOf(app).nextStartedService.action)
        assertTrue(screen.isFinishing)
    }

    // Picking a city: the widget's city picker puts Tokyo in the tapped clock's place.
    @Test
    fun widgetClockPickerStoresTheCity() {
        // appWidgetId 5 names the widget whose clocks are read back as "5" later, and
        // extra_clock_pos 1 picks the clock that gets replaced.
        val picker = Robolectric.buildActivity(TimeZonePickerActivity::class.java,
            Intent(app, TimeZonePickerActivity::class.java).putExtra("appWidgetId", 5).putExtra("extra_clock_pos", 1)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = picker.supportFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as CitySelectFragment
        val cities = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        sheet.requireView().findViewById<EditText>(R.id.edtSearch).setText("Tokyo")
        waitFor { cities.texts(R.id.cityName) == listOf("Tokyo") }
        cities.getChildAt(0).performClick()
        // Choosing a city stores it and then finishes the picker, which is what the wait looks
        // for.
        waitFor { picker.isFinishing }

        val clocks = kotlinx.coroutines.runBlocking { ClockRepository.getInstance(app).getClockItems("5") }
        // Only position 1 changes. The other three entries keep their defaults.
        assertEquals(listOf("Now", "Tokyo", "New York", "London"), clocks.map { it.cityName })
        assertEquals("Asia/Tokyo", clocks[1].timezoneId)
        assertEquals("Japan", clocks[1].countryName)
        assertTrue(picker.isFinishing)
    }
}
