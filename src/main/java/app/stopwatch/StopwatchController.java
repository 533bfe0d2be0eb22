/*
 * Holds one process-wide stopwatch in static fields and drives it with a java.util.Timer whose
 * Ticker task advances three tick counters every 9 ms. The RUNNING, PAUSED and STOPPED states and
 * the tick counts go out to registered UpdateListeners. Laps are kept newest first. The UI thread
 * calls toggle, addLap and reset while the timer thread reads and writes the same counters. A
 * listener added with addListener is first sent the current time and state.
 */
package app.stopwatch;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import app.stopwatch.model.Lap;

public final class StopwatchController {
    /**
     * All state is static, so this instance and the static accessors used by Ticker read and write
     * the same fields.
     */
    public static final  StopwatchController              INSTANCE      = new StopwatchController();
    private static final ArrayList<Lap>                     laps          = new ArrayList<>();
    /**
     * A copy-on-write set lets the timer thread iterate while the UI thread adds or removes
     * listeners, because each iterator walks a snapshot; adding the same listener twice keeps one
     * entry.
     */
    private static       CopyOnWriteArraySet<UpdateListener> listeners = new CopyOnWriteArraySet<>();
    private static       State                              state         = State.STOPPED;
    private static       Timer                              timer         = new Timer();
    /**
     * Ticks since the last resume, while lapTicks counts since the last lap and totalTicks since
     * reset; one tick is 9 ms.
     */
    private static       int                                sessionTicks  = 0;
    private static       int                                lapTicks      = 0;
    private static       int                                totalTicks    = 0;
    private static       int                                lapNumber     = 1;
    private static       long                               startTime     = 0;

    private StopwatchController() {
        // private constructor to prevent instantiation
    }

    public static int getSessionTicks() {
        return sessionTicks;
    }

    public static int getLapTicks() {
        return lapTicks;
    }

    public static int getTotalTicks() {
        return totalTicks;
    }

    public static CopyOnWriteArraySet<UpdateListener> getListeners() {
        return listeners;
    }

    public static void setSessionTicks(int sessionTicks) {
        StopwatchController.sessionTicks = sessionTicks;
    }

    public static void setLapTicks(int lapTicks) {
        StopwatchController.lapTicks = lapTicks;
    }

    public static void setTotalTicks(int totalTicks) {
        StopwatchController.totalTicks = totalTicks;
    }

    /**
     * A new Timer is built on each resume because a cancelled java.util.Timer cannot be scheduled
     * again; with no delay, the first tick runs at once.
     */
    private Timer createTimer() {
        Timer t = new Timer();
        t.scheduleAtFixedRate(new Ticker(), 0L, 9L);
        return t;
    }

    /**
     * The state is stored before listeners are called, so a listener that calls getState sees the
     * new value.
     */
    private void notifyState(State newState) {
        state = newState;

        Iterator<UpdateListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            UpdateListener listener = iterator.next();
            listener.onStateChanged(newState);
        }
    }

    /**
     * Replays on the caller's thread: with totalTicks 250 and lapTicks 40, the new listener gets
     * onTick(2250, 360) and then the current state.
     */
    public final void addListener(UpdateListener updateListener) {
        listeners.add(updateListener);

        long sessionTimeMs = totalTicks * 9L;
        long lapTimeMs = lapTicks * 9L;

        updateListener.onTick(sessionTimeMs, lapTimeMs);
        updateListener.onStateChanged(state);
    }

    public final ArrayList<Lap> getLaps() {
        return laps;
    }

    public final State getState() {
        return state;
    }

    /**
     * Index 0 holds the current lap, so its times are frozen before a new lap is put in front.
     * With lapTicks 100 and totalTicks 300, the old lap gets 900 and 2700, the new lap starts with
     * the same values, and lapTicks goes back to 0.
     */
    public final void addLap() {
        ArrayList<Lap> laps = StopwatchController.laps;

        if (!laps.isEmpty()) {
            Lap lastLap = (Lap) kotlin.collections.CollectionsKt.first(laps);
            lastLap.setLapTime(lapTicks * 9L);
            lastLap.setTotalTime(totalTicks * 9L);
        }

        laps.add(0, new Lap(lapNumber++, lapTicks * 9L, totalTicks * 9L));
        lapTicks = 0;
    }

    public final void removeListener(UpdateListener updateListener) {
        listeners.remove(updateListener);
    }

    /**
     * Cancel stops future ticks, but a tick that is already running can finish; Ticker's RUNNING
     * check keeps it from notifying after STOPPED.
     */
    public final void reset() {
        timer.cancel();
        notifyState(State.STOPPED);

        sessionTicks = 0;
        totalTicks = 0;
        lapNumber = 1;
        lapTicks = 0;

        laps.clear();
    }

    public final void toggle(boolean start) {
        if (state != State.RUNNING) {
            // start/resume the timer

            notifyState(State.RUNNING);
            timer = createTimer();

            if (start) {
                startTime = SystemClock.uptimeMillis();
            }

        } else {
            // stop/pause the timer

            notifyState(State.PAUSED);

            // Ticks from earlier sessions plus wall time since startTime: totalTicks 500,
            // sessionTicks 200 and 1805 ms elapsed give 2700 + 1805 = 4505 ms.
            long accurateTime = (totalTicks - sessionTicks) * 9L
                    + (SystemClock.uptimeMillis() - startTime);

            timer.cancel();

            sessionTicks = 0;
            totalTicks--;

            Iterator<UpdateListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                UpdateListener listener = iterator.next();

                long accurateTimeEntry = accurateTime;
                // A lap time of -1 tells listeners to leave the lap display unchanged.
                listener.onTick(accurateTimeEntry, -1L);
            }
        }
    }

    public enum State {
        RUNNING,
        PAUSED,
        STOPPED
    }

    public interface UpdateListener {
        void onTick(long sessionTimeMs, long lapTimeMs);

        void onStateChanged(State state);
    }
}
