package app.stopwatch;

import java.util.Iterator;
import java.util.TimerTask;

/**
 * Runs on the controller's Timer thread every 9 ms. It does nothing unless the state is RUNNING.
 * When totalTicks is a multiple of 10 it reports the times to every listener, which is once every
 * 90 ms. It then advances all three counters.
 */
public final class Ticker extends TimerTask {
    @Override
    public void run() {
        StopwatchController c = StopwatchController.INSTANCE;

        if (c.getState() != StopwatchController.State.RUNNING) {
            return;
        }

        // listeners are notified on every tenth tick
        if (StopwatchController.getTotalTicks() % 10 == 0) {
            Iterator<StopwatchController.UpdateListener> iterator = StopwatchController.getListeners().iterator();

            while (iterator.hasNext()) {
                StopwatchController.UpdateListener listener = iterator.next();

                // Times are read before this tick's increment, so tick 0 reports 0 ms and tick 10
                // reports 90 ms.
                long sessionTimeMs = (long) StopwatchController.getTotalTicks() * 9L;
                long lapTimeMs = (long) StopwatchController.getLapTicks() * 9L;

                listener.onTick(sessionTimeMs, lapTimeMs);
            }
        }

        StopwatchController.setTotalTicks(StopwatchController.getTotalTicks() + 1);
        StopwatchController.setSessionTicks(StopwatchController.getSessionTicks() + 1);
        StopwatchController.setLapTicks(StopwatchController.getLapTicks() + 1);
    }
}
