package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.core.RemoteConfig;

/**
 * The local config overrides kept on the device: one preferences file holding the switch
 * pref_use_local_config and the override values. Each change is handed on to RemoteConfig at once,
 * so an override applies live while the switch is on.
 */
public final class LocalConfigPrefs {
    private static final String PREFS = "local_config";
    private static final String KEY_USE = "pref_use_local_config";
    private static SharedPreferences preferences;
    // Held here: SharedPreferences keeps its listeners weakly.
    private static final SharedPreferences.OnSharedPreferenceChangeListener listener =
            (prefs, key) -> apply(prefs, key);

    private LocalConfigPrefs() {
    }

    public static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            RemoteConfig.getInstance().setLocalOverrideEnabled(preferences.getBoolean(KEY_USE, false));
            for (String key : preferences.getAll().keySet()) apply(preferences, key);
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
        return preferences;
    }

    public static boolean isUseLocalConfig(Context context) {
        return getPreferences(context).getBoolean(KEY_USE, false);
    }

    public static void setUseLocalConfig(Context context, boolean use) {
        getPreferences(context).edit().putBoolean(KEY_USE, use).apply();
    }

    private static void apply(SharedPreferences prefs, String key) {
        if (key == null) return;
        RemoteConfig config = RemoteConfig.getInstance();
        if (key.equals(KEY_USE)) {
            config.setLocalOverrideEnabled(prefs.getBoolean(KEY_USE, false));
            return;
        }
        Map<String, ?> all = prefs.getAll();
        Object value = all.get(key);
        if (value instanceof Boolean) {
            config.setBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            config.setLong(key, (Long) value);
        } else if (value instanceof String) {
            config.setString(key, (String) value);
        } else {
            config.removeOverride(key);
        }
    }
}
