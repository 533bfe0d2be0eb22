/*
 * Receives analytics messages from the connector and passes each event name and params bundle to
 * one of two handlers set later through the setters. The handler is chosen by an origin stored
 * inside the params.
 */
package app.analytics;

import app.connector.AnalyticsConnector;

import app.logging.Logger;

import app.analytics2.EventHandler;

import android.os.Bundle;

import java.util.Locale;

class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {

    private EventHandler clxListener;
    private EventHandler defaultListener;

    /**
     * A handler that has not been set yet means the event is dropped silently.
     */
    private static void deliver(EventHandler handler, String str, Bundle bundle) {
        if (handler == null) {
            return;
        }
        handler.onEvent(str, bundle);
    }

    /**
     * The origin is read from the params bundle, not from the outer message. Params whose "_o"
     * equals "clx" go to the clx handler, and any other or missing origin goes to the default one.
     */
    private void dispatchEvent(String name, Bundle bundle) {
        deliver("clx".equals(bundle.getString("_o"))
                ? clxListener : defaultListener, name, bundle);
    }

    @Override
    public void onMessageReceived(int i, Bundle bundle) {
        Logger.getInstance().info(
                String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(i), bundle));
        if (bundle != null) {
            String name = bundle.getString("name");
            if (name != null) {
                // Missing params still dispatch the event, with an empty bundle, so dispatchEvent
                // never gets null.
                Bundle bundle2 = bundle.getBundle("params");
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                }
                dispatchEvent(name, bundle2);
            }
        }
    }

    public void setDefaultListener(EventHandler defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setClxListener(EventHandler clxListener) {
        this.clxListener = clxListener;
    }
}
