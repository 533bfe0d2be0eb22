/*
 * Keeps one shared analytics state object: on/off, debug, opt-out, session and send flags live in
 * memory, while the first install time, the set of events already seen and the run count are read
 * from one private preferences file. initialize stores the application context, optionally starts
 * crash reporting, records the install time on a new thread and builds device info on a
 * single-thread executor. getAppRunCount, isFirstEvent and the load step of recordFirstEvent read
 * preferences through that stored context, so initialize must run before them.
 */
package app.analytics3;

import crash.CrashReporter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.session.b_2;

import app.executor.ExecutorsHolder;

import com.qualalin.log.models.AppDeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Analytics {
    /**
     * Created on first use by getInstance; volatile so other threads see the finished object.
     */
    private static volatile Analytics instance;
    private Context context;
    private AppDeviceInfo deviceInfo;

    /**
     * Null means not yet loaded from preferences; the first isFirstEvent or recordFirstEvent call
     * fills it, and later calls use only this cache.
     */
    private Set<String> firstEvents = null;

    private boolean enabled = true;
    private boolean debugEnabled = false;
    private boolean initialized = false;

    /**
     * -1 marks "not read yet"; getAppRunCount replaces it with the stored count, which is 0 when
     * the key is absent.
     */
    private int appRunCount = -1;
    private final List<Object> listeners = new ArrayList<>();

    private boolean firstSession = false;
    private boolean ready = false;
    private boolean optedOut = false;

    private boolean dirty = false;
    private boolean sent = false;

    private Analytics() {

    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
    }

    /**
     * A stored value of 0 or below counts as missing: the current time is saved with apply
     * (asynchronous write) and returned, so later calls return that same time.
     */
    public static long getFirstInstallTime(Context context) {
        SharedPreferences pref = getPreferences(context);
        long firstInstallTime = pref.getLong("first_install_time", -1);
        if (firstInstallTime <= 0) {
            firstInstallTime = System.currentTimeMillis();
            pref.edit().putLong("first_install_time", firstInstallTime).apply();
        }
        return firstInstallTime;
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    private void createDeviceInfo(Context context) {
        deviceInfo = new AppDeviceInfo(context);
    }

    private void setupDeviceInfo(Application application) {
        createDeviceInfo(application);
    }

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * The load reads through the context stored by initialize, while the write goes through the
     * argument. A name is written only once; a second call with the same name changes nothing.
     */
    public void recordFirstEvent(Context context, String eventName) {
        if (firstEvents == null) {
            firstEvents = new HashSet<>();
            Set<String> recordedEvents = getPreferences(this.context).getStringSet("first_events", new HashSet<>());
            firstEvents.addAll(recordedEvents);
        }
        if (!firstEvents.contains(eventName)) {
            firstEvents.add(eventName);
            // A new set is written so the cached set is not the one handed to the editor.
            getPreferences(context).edit().putStringSet("first_events", new HashSet<>(firstEvents)).apply();
        }
    }

    public void dispatchEvent(Context context, String event, Bundle bundle) {
        // Nothing is ever registered here; a registered listener ends in an exception.
        Iterator<Object> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            b_2.a(iterator.next());
            throw null;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The cache lives on the singleton, and the stored value is read once. Later changes to the
     * preference are not seen.
     */
    public int getAppRunCount() {
        Analytics instance = getInstance();
        if (instance.appRunCount == -1) {
            instance.appRunCount = getPreferences(context).getInt("app_run_count", 0);
        }
        return appRunCount;
    }

    public void init(Application application) {
        initialize(application, true);
    }

    public void initialize(Application application, boolean withCrashLytics) {
        this.context = application;
        if (withCrashLytics) {
            CrashReporter.init(application);
        }
        // Writes the install time only when the key is absent (default -1). A stored 0 is kept
        // here, though getFirstInstallTime would replace it.
        new Thread(() -> {
            SharedPreferences pref = Analytics.getPreferences(application);
            long firstInstallTime = pref.getLong("first_install_time", -1L);
            if (firstInstallTime == -1) {
                pref.edit().putLong("first_install_time", System.currentTimeMillis()).apply();
            }
        }).start();
        // Device info is built off the calling thread, so deviceInfo stays null until that task
        // has run.
        ExecutorsHolder.getInstance().singleExecutor.execute(() -> this.setupDeviceInfo(application));
    }

    /**
     * Reports the same flag as isEnabled.
     */
    public boolean isActive() {
        return enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isOptedOut() {
        return this.optedOut;
    }

    public boolean isFirstSession() {
        return firstSession;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns true when the name is not yet recorded. It does not record it; recordFirstEvent does
     * that.
     */
    public boolean isFirstEvent(String eventName) {
        if (firstEvents == null) {
            firstEvents = new HashSet<>();
            Set<String> recordedEvents = getPreferences(context).getStringSet("first_events", new HashSet<>());
            firstEvents.addAll(recordedEvents);
        }
        return !firstEvents.contains(eventName);
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSent() {
        return sent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }
}
