/*
 * Does all its work in the constructor. It takes the application context from firebaseApp and
 * passes it to the objects returned by the config and application-state accessors, then registers
 * a PerfAppInitCallback with the application-state object. When appStartFactory is non-null, it
 * prepares the AppStartTrace and queues its task on executor. Gauge collection on the
 * SessionManager singleton starts last in both cases.
 */
package app.perf;

import com.google.firebase.StartupTime;

import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {
    public PerfInitializer(com.google.firebase.FirebaseApp firebaseApp, StartupTime appStartFactory, Executor executor) {
        Context context = firebaseApp.getApplicationContext();
        com.google.firebase.perf.config.a_2.g().O(context);
        com.google.firebase.perf.application.a_2 appState = com.google.firebase.perf.application.a_2.b();
        appState.i(context);
        appState.j(new PerfAppInitCallback());
        // With a null appStartFactory the app-start trace is skipped entirely and executor is
        // never used.
        if(appStartFactory != null) {
            com.google.firebase.perf.metrics.AppStartTrace appStartTrace = AppStartTrace.n();
            appStartTrace.w(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }

        SessionManager.getInstance().initializeGaugeCollection();
    }
}
