/*
 * Produces a one-time fully-drawn report guarded by a single lock. The report runnable clears the
 * scheduled flag. Only when no work is pending and the reporter is not yet destroyed does it call
 * the supplied report function and then destroy the reporter. Destroying runs and drops every
 * registered callback. The mutable fields are read and written only inside the lock.
 */
package window.backpress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FullyDrawnReporter {
    private final Executor executor;
    private final Function0 fullyDrawnReporter;
    private final Object lock = new Object();
    private final List callbacks = new ArrayList();
    private final Runnable reportRunnable;
    private int pendingCount;
    private boolean reportScheduled;
    private boolean destroyed;

    public FullyDrawnReporter(Executor executor, Function0 reportFullyDrawn) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(reportFullyDrawn, "reportFullyDrawn");
        this.executor = executor;
        this.fullyDrawnReporter = reportFullyDrawn;
        this.reportRunnable = () -> {
            reportRunnable$lambda$0(this);
        };
    }

    private static final void reportRunnable$lambda$0(FullyDrawnReporter this$0) {
        synchronized (this$0.lock) {
            this$0.reportScheduled = false;
            if (this$0.pendingCount == 0 && !this$0.destroyed) {
                this$0.fullyDrawnReporter.invoke();
                this$0.destroy();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Setting destroyed first makes any later run of reportRunnable skip the report. Callbacks run
     * while the lock is held, so a callback that calls isDestroyed on the same thread re-enters
     * the lock and sees true.
     */
    public final void destroy() {
        synchronized (this.lock) {
            this.destroyed = true;
            Iterator iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                ((Function0) iterator.next()).invoke();
            }
            this.callbacks.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final boolean isDestroyed() {
        boolean result;
        synchronized (this.lock) {
            result = this.destroyed;
        }
        return result;
    }
}
