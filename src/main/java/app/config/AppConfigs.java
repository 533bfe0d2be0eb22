/*
 * Lazy singleton around Firebase Remote Config. The first getRemoteConfig call sets a one-hour
 * minimum fetch interval, installs RemoteConfigDefaults.DEFAULTS, starts fetchAndActivate and
 * caches the instance; getString reads through it.
 */
package app.config;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import defaults.RemoteConfigDefaults;

public class AppConfigs {
    private static AppConfigs instance;
    private FirebaseRemoteConfig remoteConfig;

    private AppConfigs() {
    }

    public static AppConfigs getInstance() {
        if (instance == null) instance = new AppConfigs();

        return instance;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        try {
            if (remoteConfig == null) {
                FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfig.getInstance();
                config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build()
                );
                config.setDefaultsAsync(RemoteConfigDefaults.DEFAULTS);
                // fetchAndActivate is not awaited, so reads soon after the first call may return
                // defaults or values activated earlier.
                config.fetchAndActivate();
                remoteConfig = config;
            }
        } catch (Exception e) {
            Log.e("AppConfigs", "getConfigs: init firebase config error " + e);
        }
        return remoteConfig;
    }

    public String getString(String key, String defaultValue) {
        // defaultValue is used only while setup has failed and remoteConfig is still null, and
        // each such call tries setup again.
        if (getRemoteConfig() == null) return defaultValue;

        return getRemoteConfig().getString(key);
    }
}
