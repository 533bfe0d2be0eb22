package app.ads;

import android.app.Activity;

/**
 * No-op listener: it reports itself disabled and ignores every lifecycle event, so no resume ad is
 * ever shown through it.
 */
public class DefaultActivityLifecycleListener implements ActivityLifecycleListener {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAppBackground() {
    }
}
