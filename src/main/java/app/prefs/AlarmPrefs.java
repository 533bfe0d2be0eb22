/*
 * Keeps default alarm and timer settings in a SharedPreferences store under fixed string keys: a
 * sound for alarms, and an hour, minute, second and sound for the timer. Getters read their key on
 * each call and fall back to null for sounds and 0 for numbers. Setters each write one key through
 * their own edit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmPrefs {
    public static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AlarmPrefs create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new AlarmPrefs(context);
        }
    }

    public AlarmPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The store is resolved once here and reused by every getter and setter of this instance.
        this.prefs = AlarmClockExtensions.getPreferences(context);
    }

    public final String getDefaultAlarmSound() {
        // Returns null when no sound was saved, and also after null was written, because putString
        // with null removes the key.
        return this.prefs.getString("default_alarm_sound", null);
    }

    public final int getDefaultTimerHour() {
        return this.prefs.getInt("default_timer_hour", 0);
    }

    public final int getDefaultTimerMinute() {
        return this.prefs.getInt("default_timer_minute", 0);
    }

    public final int getDefaultTimerSecond() {
        return this.prefs.getInt("default_timer_second", 0);
    }

    public final String getDefaultTimerSound() {
        return this.prefs.getString("default_timer_sound", null);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a getter
     * called right after already sees the new value.
     */
    public final void setDefaultAlarmSound(String sound) {
        this.prefs.edit().putString("default_alarm_sound", sound).apply();
    }

    public final void setDefaultTimerHour(int hour) {
        this.prefs.edit().putInt("default_timer_hour", hour).apply();
    }

    public final void setDefaultTimerMinute(int minute) {
        this.prefs.edit().putInt("default_timer_minute", minute).apply();
    }

    public final void setDefaultTimerSecond(int second) {
        this.prefs.edit().putInt("default_timer_second", second).apply();
    }

    public final void setDefaultTimerSound(String sound) {
        this.prefs.edit().putString("default_timer_sound", sound).apply();
    }
}
