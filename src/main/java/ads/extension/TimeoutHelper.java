package ads.extension;

import app.renvito.NextActionListener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Calls listener.onNextAction() at most once, from complete() or from the timeout posted by start(),
 * whichever comes first. The check and the set are separate steps, so complete() must be called on
 * the main thread, where the timeout also runs.
 */
public class TimeoutHelper {

    private final NextActionListener listener;
    private final Handler handler;
    private final long timeoutMillis;
    private final AtomicBoolean done;

    public TimeoutHelper(long j, NextActionListener frameAdState) {
        this.timeoutMillis = j;
        this.listener = frameAdState;
        this.handler = new Handler(Looper.getMainLooper());
        this.done = new AtomicBoolean(false);
    }

    private void onTimeout() {
        Log.d("TimeoutHelper", "onStart: on time " + this.done.get());
        if (this.done.get()) {
            return;
        }
        this.done.set(true);
        this.listener.onNextAction();
    }

    public void complete() {
        Log.d("TimeoutHelper", "onDone: " + this.done.get());
        if (this.done.get()) {
            return;
        }
        this.done.set(true);
        // Cancels the pending timeout so it cannot call onNextAction() a second time.
        this.handler.removeCallbacksAndMessages(null);
        this.listener.onNextAction();
    }

    public void start() {
        Log.d("TimeoutHelper", "onStart: ");
        this.handler.postDelayed(() -> onTimeout(), this.timeoutMillis);
    }
}
