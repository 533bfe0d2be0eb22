// Stand-in for Firebase Performance's AppStartTrace (not served): notes whether the first activity
// was created before the check that c_2 runs, else the start counts as from the background.
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class AppStartTrace implements Application.ActivityLifecycleCallbacks {
  /** Marks the start as from the background when no activity was created by the time it runs. */
  public static final class c_2 implements Runnable {
    private final AppStartTrace trace;

    public c_2(AppStartTrace trace) {
      this.trace = trace;
    }

    @Override
    public void run() {
      synchronized (trace) {
        if (!trace.activityCreated) {
          trace.startedFromBackground = true;
        }
      }
    }
  }

  private static final AppStartTrace INSTANCE = new AppStartTrace();
  private boolean registered;
  private boolean activityCreated;
  private boolean startedFromBackground;

  public static AppStartTrace n() {
    return INSTANCE;
  }

  public synchronized void w(Context context) {
    if (!registered && context.getApplicationContext() instanceof Application) {
      ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
      registered = true;
    }
  }

  @Override
  public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activityCreated = true;
  }

  @Override public void onActivityStarted(Activity activity) {}
  @Override public void onActivityResumed(Activity activity) {}
  @Override public void onActivityPaused(Activity activity) {}
  @Override public void onActivityStopped(Activity activity) {}
  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
  @Override public void onActivityDestroyed(Activity activity) {}
}
