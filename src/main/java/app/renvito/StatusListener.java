package app.renvito;

import android.content.Context;

/**
 * Takes saved state and status messages for an ad slot.
 */
public interface StatusListener {
    void restore(Context context, String label);

    default void onMessage(String status) {
    }
}
