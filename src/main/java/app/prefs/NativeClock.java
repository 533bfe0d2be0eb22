/*
 * Reads the enable_native_clock flag from the RemoteConfig singleton on every call.
 */
package app.prefs;

import app.core.RemoteConfig;

public abstract class NativeClock {
    public static final boolean isNativeClockEnabled() {
        return RemoteConfig.getInstance().getBoolean("enable_native_clock");
    }
}
