/*
 * Abstract class whose static start() has an empty body, so calling it does nothing.
 */
package com.android.launcher3.worker;

public abstract class WorkerHelper {
    public static void start() {
    }
}
