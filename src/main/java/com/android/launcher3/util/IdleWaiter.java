/*
 * Blocks a thread until a Looper's queue goes idle. An idle handler is registered, through
 * LooperExecutor before Marshmallow, and queueIdle clears waiting and notifies the shared lock.
 */
package com.android.launcher3.util;

import android.os.Looper;
import android.os.MessageQueue;

import com.android.launcher3.FeatureFlags;

public class IdleWaiter implements MessageQueue.IdleHandler, Runnable {
    private final Object lock;
    private boolean waiting;

    public IdleWaiter(Object object, Looper looper) {
        this.lock = object;
        this.waiting = true;
        if (FeatureFlags.ATLEAST_MARSHMALLOW) {
            looper.getQueue().addIdleHandler(this);
        } else {
            new LooperExecutor(looper).execute(this);
        }
    }

    /**
     * The caller must hold the lock's monitor, as Object.wait requires. A result of true means the
     * timeout passed before idle.
     */
    public boolean waitForIdle(long timeoutMillis) {
        if (this.waiting) {
            try {
                this.lock.wait(timeoutMillis);
            } catch (InterruptedException unused) {
            }
        }
        return this.waiting;
    }

    @Override // android.os.MessageQueue.IdleHandler
    public boolean queueIdle() {
        synchronized (this.lock) {
            this.waiting = false;
            this.lock.notify();
        }
        // Returning false unregisters the handler after one idle call.
        return false;
    }

    @Override // java.lang.Runnable
    public void run() {
        Looper.myQueue().addIdleHandler(this);
    }
}
