package app.ads;

import android.app.Activity;

import app.renvito.RenviToCallback;
import app.renvito.RenviToStatus;
import app.renvito.RenviToUnit;

/**
 * Receives per-activity lifecycle events plus app-wide foreground and background changes.
 */
public interface ActivityLifecycleListener extends RenviToUnit, RenviToStatus, RenviToCallback {
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
    void onAppForeground();
    void onAppBackground();

    /**
     * Lets the next return to the app pass without a resume ad, as after a full-screen ad.
     */
    default void skipNextResumeAd() {
    }
}
