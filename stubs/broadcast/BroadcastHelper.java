package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the in-process broadcast helper that the code names as broadcast.BroadcastHelper:
 * AndroidX LocalBroadcastManager under the callers' name, with only the members they call.
 */
public final class BroadcastHelper {
    private final LocalBroadcastManager manager;

    private BroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(context);
    }

    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
