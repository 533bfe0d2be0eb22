package crash;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Turns on Crashlytics crash collection for the app's default Firebase app. Without a configured
 * Firebase app there is nothing to report to, and crash collection stays off.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void init(Application application) {
        if (FirebaseApp.getApps(application).isEmpty()) return;
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}
