/*
 * Pairs an enabled flag, fixed at construction, with an optional Configuration; the two-argument
 * constructor delegates for the flag, then stores the configuration.
 */
package app.compat;

import android.content.res.Configuration;

public final class ConfigState {

    private final boolean isEnabled;

    private Configuration configuration;

    public ConfigState(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    public ConfigState(boolean isEnabled, Configuration configuration) {
        this(isEnabled);
        this.configuration = configuration;
    }
}
