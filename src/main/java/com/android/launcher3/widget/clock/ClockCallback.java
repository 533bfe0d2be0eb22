/*
 * Declares one no-argument callback, onUpdate, for implementers to supply.
 */
package com.android.launcher3.widget.clock;

public interface ClockCallback {
    void onUpdate();
}
