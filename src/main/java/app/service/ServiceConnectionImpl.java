/*
 * Receives the system's bind and unbind callbacks for a service. Each callback is logged through
 * the bridge's logger and then handed to the bridge's Handler as a task, so the actual handling
 * runs on that handler's thread rather than inside the callback.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {
    final ServiceBridge bridge;

    ServiceConnectionImpl(ServiceBridge bridge, BridgeListener l) {
        this.bridge = bridge;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceBridge.getLogger(this.bridge).log("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{name});
        // The binder is passed into the posted task; nothing here touches it before the handler
        // runs the task.
        this.bridge.getHandler().post(new ServiceConnectedTask(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceBridge.getLogger(this.bridge).log("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{name});
        // Disconnection is likewise deferred to the handler, so it is processed in posting order
        // after any earlier connected task.
        this.bridge.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
