/*
 * Hands out an event listener and a breadcrumb-listener registry that can be used before the
 * analytics connector exists, then switches both once the Deferred provider delivers it. Until
 * then, events go to the fallback listener and breadcrumb listeners go to the initial registry. A
 * copy is kept in pendingListeners while that registry is a PendingListenerRegistry. On
 * availability, the connector gets a listener that sends "clx"-origin events to a timed wrapper
 * around the connector and all others to a breadcrumb logger. The breadcrumb logger receives the
 * copied listeners, and the two volatile fields are swapped under the instance lock.
 */
package app.analytics;

import app.logging.Logger;

import app.analytics2.AnalyticsBreadcrumbLogger;
import app.analytics2.ConnectorEventAdapter;
import app.analytics2.DefaultEventListener;
import app.analytics2.EventListener;
import app.analytics2.TimedEventListener;

import app.connector.AnalyticsConnector;

import app.breadcrumbs.BreadcrumbListener;
import app.breadcrumbs.ListenerRegistry;
import app.breadcrumbs.PendingListenerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.inject.Deferred;

public class DeferredAnalytics {

    private final Deferred analyticsConnector;
    /**
     * Breadcrumb listeners registered while the pending registry was in place, replayed into the
     * breadcrumb logger; guarded by this instance's lock.
     */
    private final List pendingListeners;
    private volatile EventListener eventListener;
    private volatile ListenerRegistry listener;

    public DeferredAnalytics(Deferred deferred) {
        this(deferred, new PendingListenerRegistry(), new DefaultEventListener());
    }

    public DeferredAnalytics(
            Deferred deferred,
            ListenerRegistry deferredListener,
            EventListener fallback) {
        this.analyticsConnector = deferred;
        this.listener = deferredListener;
        this.pendingListeners = new ArrayList();
        this.eventListener = fallback;
        registerWhenAvailable();
    }

    /**
     * The returned lambda reads the volatile field on every call, so a listener handed out before
     * availability logs through the timed listener after the swap.
     */
    public EventListener getEventListener() {
        return (name, payload) -> eventListener.logEvent(name, payload);
    }

    public ListenerRegistry getLogListener() {
        return breadcrumbListener -> {
            synchronized (DeferredAnalytics.this) {
                // Listeners added before analytics is available are replayed later
                if (this.listener instanceof PendingListenerRegistry) {
                    pendingListeners.add(breadcrumbListener);
                }
                // Added to the current registry in both cases, so it is registered now as well as
                // being kept for replay.
                this.listener.addListener(breadcrumbListener);
            }
        };
    }

    private void registerWhenAvailable() {
        analyticsConnector.whenAvailable(
                provider -> {
                    Logger.getInstance().debug("AnalyticsConnector now available.");
                    AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();

                    ConnectorEventAdapter testListener = new ConnectorEventAdapter(analyticsConnector);
                    CrashlyticsAnalyticsListener listener = new CrashlyticsAnalyticsListener();

                    // Nothing is swapped when neither origin could be registered, so events keep
                    // going to the fallback listener.
                    if (registerCrashlyticsListener(analyticsConnector, listener) != null) {
                        Logger.getInstance().debug("Registered Firebase Analytics listener.");
                        AnalyticsBreadcrumbLogger breadcrumbLogger = new AnalyticsBreadcrumbLogger();
                        TimedEventListener timedListener = new TimedEventListener(testListener, 500, TimeUnit.MILLISECONDS);
                        // Taking the same lock as getLogListener means no listener can be added
                        // between the replay and the swap. Without it, such a listener would land
                        // only in the old registry. The local listener shadows the field, hence
                        // this.listener.
                        synchronized (DeferredAnalytics.this) {
                            for (BreadcrumbListener pendingListener :
                                    (List<BreadcrumbListener>) pendingListeners) {
                                breadcrumbLogger.addListener(pendingListener);
                            }
                            listener.setDefaultListener(breadcrumbLogger);
                            listener.setClxListener(timedListener);
                            this.listener = breadcrumbLogger;
                            this.eventListener = timedListener;
                        }
                    } else {
                        Logger.getInstance().warn("Could not register Firebase Analytics listener; a listener is already registered.");
                    }
                });
    }

    /**
     * Tries the "clx" origin first and falls back to "crash"; the handle is null only when both
     * registrations return null.
     */
    private static AnalyticsConnector.ListenerHandle registerCrashlyticsListener(
            AnalyticsConnector analyticsConnector, CrashlyticsAnalyticsListener listener) {
        AnalyticsConnector.ListenerHandle handle =
                analyticsConnector.registerListener("clx", listener);
        if (handle == null) {
            Logger.getInstance().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = analyticsConnector.registerListener("crash", listener);
            if (handle != null) {
                Logger.getInstance().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handle;
    }
}
