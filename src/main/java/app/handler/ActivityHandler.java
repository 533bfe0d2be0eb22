/*
 * Contract for a handler that reports availability and processes an Activity.
 */
package app.handler;

import app.renvito.NextActionListener;

import android.app.Activity;

public interface ActivityHandler {
    boolean isAvailable();

    void handle(Activity activity, NextActionListener nextActionListener);
}
