/*
 * Serves typed config values from Firebase Remote Config, with per-key ConfigItem overrides that
 * win while local overrides are switched on. Each public getter reads through readBoolean,
 * readLong or readString, then swaps an unset result (a static-source false, 0, an empty string)
 * or any exception for the caller's default. init must run first: until then firebaseConfig is
 * null, reads that reach Firebase throw, and the getters return defaults. addReadyListener queues
 * listeners until the first fetch is over, when onFetchOver calls them; listeners added later run
 * at once.
 */
package app.core;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.util.Log;

import ads.extension.TimeoutHelper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualalin.adapter.config.local.ConfigItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.ConfigReadyListener;

public class RemoteConfig {
    private static volatile RemoteConfig instance;
    /**
     * While false, overrides are kept and still written by the setters but ignored by every read.
     */
    private boolean localOverrideEnabled = false;
    private final HashMap localOverrides = new HashMap();
    private FirebaseRemoteConfig firebaseConfig;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private RemoteConfig() {

    }

    /**
     * An override counts only if it is a BooleanItem; an item of another type under the key, or
     * none, falls through to Firebase.
     */
    private boolean readBoolean(String key) {
        if (isLocalOverrideEnabled()) {
            ConfigItem item = (ConfigItem) localOverrides.get(key);
            if (item instanceof ConfigItem.BooleanItem) {
                return ((ConfigItem.BooleanItem) item).getValue();
            } else {
                return firebaseConfig.getBoolean(key);
            }
        }
        return firebaseConfig.getBoolean(key);
    }

    private long readLong(String key) {
        if (isLocalOverrideEnabled()) {
            ConfigItem item = (ConfigItem) localOverrides.get(key);
            if (item instanceof ConfigItem.LongItem) {
                return ((ConfigItem.LongItem) item).getValue();
            } else {
                return firebaseConfig.getLong(key);
            }
        }
        return firebaseConfig.getLong(key);
    }

    private String readString(String key) {
        if (isLocalOverrideEnabled()) {
            ConfigItem item = (ConfigItem) localOverrides.get(key);
            if (item instanceof ConfigItem.StringItem) {
                return ((ConfigItem.StringItem) item).getValue();
            } else {
                return firebaseConfig.getString(key);
            }
        }
        return firebaseConfig.getString(key);
    }

    public void putOverride(ConfigItem item) {
        // Replaces any item under the same key, whatever its type.
        localOverrides.put(item.getKey(), item);
    }

    /**
     * The config counts as ready once its first fetch is over (done or timed out); listeners added
     * later are called at once.
     */
    private boolean ready;
    private final List<ConfigReadyListener> readyListeners = new ArrayList<>();

    public void addReadyListener(ConfigReadyListener listener) {
        // Checking ready and queuing under one lock means each listener is either in onFetchOver's
        // snapshot or sees ready and runs below, so none is lost or run twice.
        synchronized (readyListeners) {
            if (!ready) {
                readyListeners.add(listener);
                return;
            }
        }
        // Runs on the caller's thread, outside the lock.
        listener.onReady();
    }

    private void onFetchOver(FetchCallback callback) {
        // The fetch's own callback runs before the ready listeners.
        callback.onComplete();
        List<ConfigReadyListener> waiting;
        synchronized (readyListeners) {
            // Later fetches also come through here; ready stays true and the cleared list leaves
            // nothing more to call.
            ready = true;
            // Listeners are copied and called outside the lock, so one that adds another listener
            // gets it called at once and the loop never walks a list being changed.
            waiting = new ArrayList<>(readyListeners);
            readyListeners.clear();
        }
        for (ConfigReadyListener listener : waiting) {
            listener.onReady();
        }
    }

    public void fetch(FetchCallback callback) {
        // The callback fires once the fetch completes or after a 5 second timeout.
        TimeoutHelper timeout = new TimeoutHelper(5000L, () -> onFetchOver(callback));
        try {
            // The timer starts before the fetch is requested, so a throw from fetchAndActivate,
            // for example with firebaseConfig still null, is only logged.
            timeout.start();
            firebaseConfig.fetchAndActivate().addOnCompleteListener(task -> {
                timeout.complete();
            });
        } catch (Exception e) {
            Log.e("AppConfig", "fetch data: ", e);
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            // Example: with the key absent everywhere and defValue true, the read gives false from
            // the static source, so true comes back; with the key set remotely to false, the
            // source is remote and false comes back.
            boolean data = readBoolean(key);
            // A false read counts as unset only when neither an override nor a remote value holds
            // the key, so a false flag still wins over a true default.
            if (!data && !(isLocalOverrideEnabled() && localOverrides.get(key) instanceof ConfigItem.BooleanItem)
                    && firebaseConfig.getValue(key).getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return defValue;
            return data;
        } catch (Exception e) {
            // Also reached before init, while firebaseConfig is null.
            Log.e("AppConfig", "get boolean: ", e);
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            long data = readLong(key);
            // Zero is taken as unset: a stored 0 with default 30 returns 30, and a 0 override
            // behaves the same.
            if (data == 0) return defValue;
            return data;
        } catch (Exception e) {
            // Unlike getBoolean, the exception is not logged.
            return defValue;
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            String data = readString(key);
            // An empty result is replaced by defValue, for overrides and Firebase values alike.
            if ("".equals(data)) return defValue;
            return data;
        } catch (Exception e) {
            return defValue;
        }
    }

    public void init(FirebaseApp stateStore) {
        try {
            firebaseConfig = FirebaseRemoteConfig.getInstance(stateStore);
            // Fetches within 3600 seconds of the last successful one are served from Firebase's
            // local cache rather than the server.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
            firebaseConfig.setConfigSettingsAsync(settings);
        } catch (Exception e) {
            // After an error here, init still goes on to the first fetch.
            Log.e("AppConfig", "init: ", e);
        }
        // The first fetch: the config is ready once it is over (done or timed out).
        fetch(() -> { });
    }

    public boolean isLocalOverrideEnabled() {
        return localOverrideEnabled;
    }

    public void removeOverride(String key) {
        localOverrides.remove(key);
    }

    public void setLocalOverrideEnabled(boolean flag) {
        localOverrideEnabled = flag;
    }

    public void setBoolean(String key, boolean value) {
        ConfigItem item = (ConfigItem) localOverrides.get(key);
        // An item of the same type is updated in place; an item of any other type under the key is
        // replaced by a new BooleanItem.
        if (item instanceof ConfigItem.BooleanItem) {
            ((ConfigItem.BooleanItem) item).setValue(value);
        } else {
            localOverrides.put(key, new ConfigItem.BooleanItem(key, value));
        }
    }

    public void setLong(String key, long value) {
        ConfigItem item = (ConfigItem) localOverrides.get(key);
        // Same in-place-or-replace rule, for LongItem.
        if (item instanceof ConfigItem.LongItem) {
            ((ConfigItem.LongItem) item).setValue(value);
        } else {
            localOverrides.put(key, new ConfigItem.LongItem(key, value));
        }
    }

    public void setString(String key, String value) {
        ConfigItem item = (ConfigItem) localOverrides.get(key);
        // Same in-place-or-replace rule, for StringItem.
        if (item instanceof ConfigItem.StringItem) {
            ((ConfigItem.StringItem) item).setValue(value);
        } else {
            localOverrides.put(key, new ConfigItem.StringItem(key, value));
        }
    }
}
