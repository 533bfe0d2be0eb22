package com.android.launcher3.util;

import android.os.Looper;

/** Checks of the thread a call runs on. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void assertWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not run on the main thread");
        }
    }
}
