/*
 * Base class for a back-press handler. Subclasses implement handleOnBackPressed and may override
 * the started, progressed and cancelled hooks, which here do nothing beyond null checks. It keeps
 * an enabled flag, notifying one optional listener on every setEnabled call, and a list of
 * Cancellable registrations that cancelAll cancels together.
 */
package window.backpress;

import android.window.BackEvent;

import androidx.activity.Cancellable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BackCallback {
    /**
     * Copy-on-write, so cancelAll iterates a snapshot: a cancellable that removes itself while
     * being cancelled causes no ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList cancellables;
    private boolean enabled;
    private Function0 enabledChangedCallback;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
        cancellables = new CopyOnWriteArrayList();
    }

    public final void addCancellable(Cancellable cancellable) {
        Intrinsics.checkNotNullParameter(cancellable, "cancellable");
        this.cancellables.add(cancellable);
    }

    public final Function0 getEnabledChangedCallback() {
        return this.enabledChangedCallback;
    }

    public abstract void handleOnBackPressed();

    public void onBackCancelled() {
    }

    public void onBackProgressed(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    }

    public void onBackStarted(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void cancelAll() {
        Iterator iterator = this.cancellables.iterator();
        while (iterator.hasNext()) {
            ((Cancellable) iterator.next()).cancel();
        }
    }

    public final void removeCancellable(Cancellable cancellable) {
        Intrinsics.checkNotNullParameter(cancellable, "cancellable");
        this.cancellables.remove(cancellable);
    }

    public final void setEnabled(boolean enabled) {
        // The listener runs even when the value is unchanged. It runs after the field is set, so
        // it reads the new state.
        this.enabled = enabled;
        Function0 callback = this.enabledChangedCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setEnabledChangedCallback(Function0 callback) {
        this.enabledChangedCallback = callback;
    }
}
