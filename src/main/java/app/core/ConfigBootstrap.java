package app.core;

import app.store.StateStore;

import android.content.Context;

/**
 * Until this runs, reads without a local override fall back to the caller's defaults.
 */
public abstract class ConfigBootstrap {
    public static void init(Context context) {
        StateStore stateStore = StateStore.of(context);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        remoteConfig.init(stateStore);
    }
}
