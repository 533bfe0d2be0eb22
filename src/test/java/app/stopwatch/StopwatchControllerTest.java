/*
 * Drives the singleton StopwatchController through start, two laps, pause and reset, recording
 * every tick and state change through an UpdateListener. It then checks the lap list, the last
 * reported session time and the cleared state. tearDown resets the controller because the same
 * instance is shared by every test in the process.
 */
package app.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.stopwatch.model.Lap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;


@RunWith(RobolectricTestRunner.class)
public class StopwatchControllerTest {
    /**
     * INSTANCE is the one shared controller, so anything left running here would carry into the
     * next test.
     */
    private final StopwatchController controller = StopwatchController.INSTANCE;

    @After
    public void tearDown() {
        controller.reset();
    }

    // Start, two laps, stop, reset.
    @Test
    public void startTwoLapsStopAndReset() throws Exception {
        List<StopwatchController.State> states = new ArrayList<>();
        List<Long> ticks = new ArrayList<>();
        // Keeps the session time from each tick and every state the controller reports, so their
        // order can be checked afterwards.
        StopwatchController.UpdateListener listener = new StopwatchController.UpdateListener() {
            @Override
            public void onTick(long sessionTimeMs, long lapTimeMs) {
                ticks.add(sessionTimeMs);
            }

            @Override
            public void onStateChanged(StopwatchController.State state) {
                states.add(state);
            }
        };
        controller.addListener(listener);
        controller.toggle(true);
        // The real sleeps give the controller's ticking time to run between the laps.
        Thread.sleep(150);
        controller.addLap();
        Thread.sleep(150);
        controller.addLap();
        // The last tick is exactly 300, so the session time comes from the Robolectric clock,
        // which the sleeps do not move and only this advance does.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        controller.toggle(false);
        // Removing the listener before the asserts keeps any later tick from changing the recorded
        // lists.
        controller.removeListener(listener);

        assertEquals(StopwatchController.State.PAUSED, controller.getState());
        ArrayList<Lap> laps = controller.getLaps();
        assertEquals(2, laps.size());
        // Newest first, numbered from 1; the earlier lap is closed with its time.
        assertEquals(2, laps.get(0).getNumber());
        assertEquals(1, laps.get(1).getNumber());
        // The older lap has been closed, so it carries a positive lap time.
        assertTrue(laps.get(1).getLapTime() > 0);
        // Pausing reports the measured uptime since start.
        assertEquals(300L, (long) ticks.get(ticks.size() - 1));
        // RUNNING is the second reported state, so one state change is reported before it.
        assertEquals(StopwatchController.State.RUNNING, states.get(1));

        controller.reset();
        assertEquals(StopwatchController.State.STOPPED, controller.getState());
        assertEquals(0, controller.getLaps().size());
        // getTotalTicks is static and returns to zero on reset, along with the state and the laps.
        assertEquals(0, StopwatchController.getTotalTicks());
    }
}
