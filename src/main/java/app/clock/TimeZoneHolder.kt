/*
 * Shows one row of a swipe-to-delete world clock list: the time in the clock's time zone, a
 * day-and-hour offset from the device's zone, and the clock's label. A coroutine on the main
 * thread waits until the next full minute, then refreshes the time every half minute.
 * recycleAnimation cancels that job. bindItem changes the time zone and description only when a
 * different clock arrives.
 */
package app.clock

import app.clock.list.SwipeDeleteViewHolder
import app.worldclock.model.ClockListItem
import com.qualalin.clock.world_clock.model.WorldClock
import app.databinding.ClockItemBinding
import app.prefs.formatTime
import app.view.getViewHolderContext
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import resourceids.StringResources

class TimeZoneHolder(
    private val binding: ClockItemBinding,
    private val onDeleteClick: (item: ClockListItem.ClockItem2) -> Unit,
    private val onStartRearrange: (holder: TimeZoneHolder) -> Unit,
    onDeletePositionUpdate: (row: Int, state: Boolean) -> Unit,
    onSetEnableScroll: (enable: Boolean) -> Unit
) : SwipeDeleteViewHolder(
    binding.root,
    binding.deleteText,
    binding.deleteSwipe,
    listOf(binding.offsetText, binding.descriptionText),
    binding.timeText,
    binding.divider,
    binding.deleteIcon,
    binding.dragHandle,
    onDeletePositionUpdate,
    onSetEnableScroll,
    true
) {
    /**
     * Starts as an item wrapping a fresh WorldClock until bindItem supplies a different clock, so
     * onDeleteConfirmed always has an item to pass on.
     */
    private var item: ClockListItem.ClockItem2 = ClockListItem.ClockItem2(WorldClock())
    private var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Runs on the main dispatcher so that updateClock can write to views. Its child jobs are
     * cancelled in recycleAnimation.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun updateDescription() {
        updateClock()
        // An empty label falls back to the default clock label string.
        binding.descriptionText.text =
            item.clock.label.ifEmpty { getViewHolderContext().getString(StringResources.default_clock_label) }
    }

    private fun updateClock() {
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        binding.timeText.text = calendar.formatTime()

        val defaultCalendar = Calendar.getInstance()
        defaultCalendar.timeZone = TimeZone.getDefault()
        val defaultYesterdayCalendar = Calendar.getInstance()
        defaultYesterdayCalendar.timeZone = TimeZone.getDefault()
        defaultYesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeZone = timeZone

        val hoursText = getViewHolderContext().getString(StringResources.hours_suffix)
        // The day is judged by comparing DAY_OF_MONTH values, and the hour difference uses
        // HOUR_OF_DAY only, so minutes are ignored. Examples: device at 10:00 and clock at 14:00
        // on the same day gives "+4". Device at 01:00 on the 11th and clock at 20:00 on the 10th
        // gives 20−1−24 = −5. Device at 22:00 on the 10th and clock at 07:00 on the 11th falls
        // through to tomorrow with 7−22+24 = +9.
        binding.offsetText.text = if (defaultCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            val diffHours = currentCalendar.get(Calendar.HOUR_OF_DAY) - defaultCalendar.get(Calendar.HOUR_OF_DAY)
            "${getViewHolderContext().getText(StringResources.today)}, ${if (diffHours >= 0) "+" else ""}$diffHours$hoursText"
        } else if (defaultYesterdayCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
            val diffHours =
                currentCalendar.get(Calendar.HOUR_OF_DAY) - defaultCalendar.get(Calendar.HOUR_OF_DAY) - 24
            "${getViewHolderContext().getText(StringResources.yesterday)}, ${if (diffHours >= 0) "+" else ""}$diffHours$hoursText"
        } else {
            val diffHours =
                currentCalendar.get(Calendar.HOUR_OF_DAY) - defaultCalendar.get(Calendar.HOUR_OF_DAY) + 24
            "${getViewHolderContext().getText(StringResources.tomorrow)}, ${if (diffHours >= 0) "+" else ""}$diffHours$hoursText"
        }
    }

    override fun bind(animate: Boolean, position: Int) {
        super.bind(animate, position)
        val currentTime = System.currentTimeMillis()
        val oneMinute = 1000L * 60
        // Wait for the next full minute, then refresh every half minute
        val initialDelay = (currentTime / oneMinute + 1) * oneMinute - currentTime
        scope.launch {
            delay(initialDelay)
            yield()
            // Loops until the job is cancelled. The delay and yield calls are the points where
            // cancellation takes effect.
            while (true) {
                updateClock()
                delay(oneMinute / 2)
                yield()
            }
        }
    }

    override fun recycleAnimation() {
        super.recycleAnimation()
        // Cancels only the children, so the same scope can launch a new refresh loop on the next
        // bind.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDeleteConfirmed() {
        onDeleteClick(item)
    }

    override fun onSwipeOpened() {
        // noop
    }

    override fun onSwipeStarted() {
        onStartRearrange(this)
    }

    fun bindItem(
        animate: Boolean,
        position: Int,
        item: ClockListItem,
    ) {
        // If the clock is unchanged, the earlier time zone and description are kept, and only the
        // base binding runs.
        if (item is ClockListItem.ClockItem2 && item.clock != this.item.clock) {
            this.item = item
            // An empty zone id or "Now" means the device's default time zone.
            this.timeZone = if (this.item.clock.timeZoneId.isEmpty() || this.item.clock.timeZoneId == "Now") {
                TimeZone.getDefault()
            } else {
                TimeZone.getTimeZone(this.item.clock.timeZoneId)
            }
            updateDescription()
        }
        // Passes on to the base class's two-argument bindItem for every item, whether it is a
        // ClockItem2 or not.
        bindItem(animate, position)
    }
}
