/*
 * Holds a fixed list of twelve idle timers lasting from 60 to 7,200 seconds, built once when the
 * class loads. Also keeps a shared timestamp that rejects a tap that comes within a second of the
 * last accepted one.
 */
package app.prefs;

import com.qualalin.clock.timer.models.Timer;
import com.qualalin.clock.timer.models.TimerState;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TimerPresets {
    public static final TimerPresets INSTANCE = new TimerPresets();

    private static long lastTapTime;
    private static final List presets;

    static {
        // INSTANCE is declared above this block, so it is already set here; with the order
        // reversed, the createTimer calls would run on null.
        TimerPresets timerPresets = INSTANCE;
        presets = CollectionsKt.listOf(new Timer[]{
                timerPresets.createTimer(60L),
                timerPresets.createTimer(120L),
                timerPresets.createTimer(180L),
                timerPresets.createTimer(240L),
                timerPresets.createTimer(300L),
                timerPresets.createTimer(600L),
                timerPresets.createTimer(900L),
                timerPresets.createTimer(1200L),
                timerPresets.createTimer(1800L),
                timerPresets.createTimer(2700L),
                timerPresets.createTimer(3600L),
                timerPresets.createTimer(7200L)
        });
    }

    private TimerPresets() {
    }

    private final Timer createTimer(long seconds) {
        // Only the length varies between presets, and it is narrowed from long to int; every other
        // argument is fixed.
        return new Timer(0, (int) seconds, TimerState.Idle.INSTANCE, true, "", "", "", 0L, null, false);
    }

    // Returns true and records the time only when more than a second has passed since the last accepted tap.
    public final boolean isRapidTap() {
        long now = System.currentTimeMillis();
        long last = lastTapTime;
        // If the clock has moved backwards (now before last), the tap is accepted and the
        // timestamp reset. The first call compares against 0.
        if (now - last <= 1000 && now >= last) {
            return false;
        }
        lastTapTime = now;
        return true;
    }

    public final List getPresets() {
        // Returns the shared list itself, so all callers see the same Timer objects.
        return presets;
    }
}
