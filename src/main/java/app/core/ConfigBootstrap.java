/*
 * Starts Firebase for the given context and hands the app to the RemoteConfig singleton, which
 * sets up and begins its first fetch.
 */
package app.core;

import com.google.firebase.FirebaseApp;

import android.content.Context;

public abstract class ConfigBootstrap {
    public static void init(Context context) {
        FirebaseApp stateStore = FirebaseApp.initializeApp(context);
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        remoteConfig.init(stateStore);
    }
}
