/*
 * Repeats a ClockCallback on Choreographer frames while running: start posts a frame callback, and
 * each frame invokes onUpdate and, if still running, reposts itself delayed by intervalMillis.
 * stop clears the flag and removes any pending callback; start while running and stop while
 * stopped do nothing.
 */
package com.android.launcher3.widget.clock;

import android.view.Choreographer;

import kotlin.jvm.internal.Intrinsics;

public final class FrameTicker {
    private final Choreographer choreographer;
    private final Choreographer.FrameCallback frameCallback;
    private final long intervalMillis;
    private boolean running;
    private final ClockCallback updateCallback;

    public FrameTicker(ClockCallback updateCallback, long intervalMillis) {
        Intrinsics.checkNotNullParameter(updateCallback, "updateCallback");
        this.updateCallback = updateCallback;
        this.intervalMillis = intervalMillis;
        // Choreographer.getInstance is per thread, so the ticker must be built on a thread with a
        // Looper, and the callbacks run on that thread.
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Updating before checking running lets onUpdate call stop and end the loop
                // without another repost.
                FrameTicker.this.getUpdateCallback().onUpdate();
                if (FrameTicker.access$getRunning$p(FrameTicker.this)) {
                    FrameTicker.access$getChoreographer$p(FrameTicker.this).postFrameCallbackDelayed(this, FrameTicker.this.getIntervalMillis());
                }
            }
        };
    }

    public static final /* synthetic */ Choreographer access$getChoreographer$p(FrameTicker frameTicker) {
        return frameTicker.choreographer;
    }

    public static final /* synthetic */ boolean access$getRunning$p(FrameTicker frameTicker) {
        return frameTicker.running;
    }

    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    public final ClockCallback getUpdateCallback() {
        return this.updateCallback;
    }

    public final void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        this.choreographer.postFrameCallback(this.frameCallback);
    }

    public final void stop() {
        if (this.running) {
            this.running = false;
            this.choreographer.removeFrameCallback(this.frameCallback);
        }
    }
}
