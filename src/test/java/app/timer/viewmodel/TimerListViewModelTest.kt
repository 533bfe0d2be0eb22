/*
 * Fills a TimerRepository with running, paused and recent timers and checks how BaseTimerViewModel
 * and TimerListViewModel turn them into list rows, shown by each row's class name. It also checks
 * that recording the same timer twice keeps a single recent entry, and what an empty repository
 * shows. clearTimers empties the repository before each test, because the repository is opened
 * from the shared application and rows would otherwise carry over.
 */
package app.timer.viewmodel

import android.os.Looper
import app.timer.data.TimerRepository
import app.timer.ui.ListItem
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerListViewModelTest {
    /**
     * Both view models under test read from this repository.
     */
    private val repository = TimerRepository.from(RuntimeEnvironment.getApplication())

    @Before
    fun clearTimers() = runBlocking {
        repository.getAllTimers().forEach { repository.deleteTimer(it.id) }
    }

    private fun timer(seconds: Int, state: TimerState, at: Long) =
        Timer(seconds = seconds, state = state, vibrate = true, soundUri = "silent", soundTitle = "Silent",
            label = "Tea", updatedAt = at, channelId = null)

    /**
     * Polls up to 200 times, sleeping 10 ms and running main-thread tasks whenever the list does
     * not yet have size rows. It does not stop early, and it returns the rows' simple class names
     * even if the size is never reached.
     */
    private fun names(viewModel: BaseTimerViewModel, size: Int): List<String> {
        repeat(200) {
            if (viewModel.timers.value.size != size) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return viewModel.timers.value.map { it.javaClass.simpleName }
    }

    // Timer tab: the running and paused timers are listed, then the recent ones under a header;
    // the new-timer list shows only the recent ones.
    @Test
    fun activeTimersThenRecentOnes() {
        runBlocking {
            // updatedAt is 3, 2 and 1 here, and each state carries two durations in milliseconds.
            repository.saveTimer(timer(10, TimerState.Running(10_000, 4_000), 3))
            repository.saveTimer(timer(60, TimerState.Paused(60_000, 30_000), 2))
            repository.saveTimer(timer(90, TimerState.Recent, 1))
        }
        // The base list opens with a spacer and shows the two active timers before the header and
        // the recent timer.
        assertEquals(listOf("SpacerItem", "TimerItem", "TimerItem", "HeaderItem", "RecentTimerItem"),
            names(BaseTimerViewModel(repository), 5))
        // The new-timer list has no active timers. Its five rows are a footer, an action row, a
        // new-timer row, the header and the recent timer.
        assertEquals(listOf("FooterItem", "ActionItem", "NewTimerItem", "HeaderItem", "RecentTimerItem"),
            names(TimerListViewModel(repository), 5))
        // Row 1 is the first TimerItem, the running timer, and its state reads back exactly as it
        // was saved.
        val running = (BaseTimerViewModel(repository).also { names(it, 5) }.timers.value[1] as ListItem.TimerItem).timer
        assertEquals(TimerState.Running(10_000, 4_000), running.state)
    }

    @Test
    fun recordingTheSameTimerTwiceKeepsOneRecentEntry() {
        val viewModel = BaseTimerViewModel(repository)
        runBlocking {
            viewModel.recordTimer(timer(60, TimerState.Idle, 1))
            // Both calls record an idle 60-second "Tea" timer, differing only in updatedAt, and
            // the repository ends up with one Recent row.
            viewModel.recordTimer(timer(60, TimerState.Idle, 2))
        }
        assertEquals(1, runBlocking { repository.getAllTimers() }.count { it.state is TimerState.Recent })
    }

    @Test
    fun withNoTimersOnlyTheFooterShows() {
        // With no timers the list is just a spacer and a footer, with no header.
        assertEquals(listOf("SpacerItem", "FooterItem"), names(BaseTimerViewModel(repository), 2))
    }
}
