package events;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a user action, with the one value it concerns, to Firebase Analytics.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(Context context, String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
