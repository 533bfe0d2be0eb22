/*
 * Handler that always reports itself unavailable and, when asked to handle, just calls the
 * listener's onNextAction without touching the Activity.
 */
package app.handler;

import app.renvito.NextActionListener;

import android.app.Activity;

public class DefaultActivityHandler implements ActivityHandler {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void handle(Activity activity, NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }
}
