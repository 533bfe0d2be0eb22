package service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Starts one of the app's own services with the given intent. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Background start not allowed (app in background on API 26+).
            Log.w("ServiceStarter", "start: " + intent.getAction(), e);
        }
    }
}
