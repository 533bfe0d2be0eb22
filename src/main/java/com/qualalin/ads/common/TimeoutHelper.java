/*
 * Races a delayed timeout against a completion call, and whichever comes first wins. On timeout
 * the listener's onNextAction runs, while tryComplete cancels the pending timeout; the shared
 * completed flag turns the later side into a no-op.
 */
package com.qualalin.ads.common;

import app.renvito.NextActionListener;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutHelper {
    private final Handler handler;
    private final AtomicBoolean completed;
    private final long timeoutMillis;

    private final NextActionListener listener;

    public TimeoutHelper(long timeoutMillis, NextActionListener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so the constructor needs a
        // thread that has one.
        this.handler = new Handler();
        this.completed = new AtomicBoolean(false);
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    private void onTimeout() {
        Log.d("TimeoutHelper", "onStart: on time " + completed.get());
        if (completed.get()) {
            return;
        }
        completed.set(true);
        listener.onNextAction();
    }

    /**
     * Example with a 3000 ms timeout: completing at 1200 ms returns true and the listener never
     * fires, while completing at 3500 ms returns false because the listener already ran.
     */
    public boolean tryComplete() {
        Log.d("TimeoutHelper", "onDone: " + completed.get());
        if (completed.get()) {
            return false;
        }
        completed.set(true);
        handler.removeCallbacksAndMessages(null); // Cancel the timeout
        return true;
    }

    public void start() {
        Log.d("TimeoutHelper", "onStart: ");
        handler.postDelayed(this::onTimeout, timeoutMillis);
    }
}
