// Stand-in for Firebase Performance's AppStateMonitor (not served): watches the activities of the
// application and tells the cold-start callbacks when the first one is created.
package com.google.firebase.perf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class a_2 implements Application.ActivityLifecycleCallbacks {
  /** Called once, on the application's cold start. */
  public interface a_3 {
    void a();
  }

  private static final a_2 INSTANCE = new a_2();
  private final List<a_3> coldStartCallbacks = new ArrayList<>();
  private boolean registered;
  private boolean started;

  public static a_2 b() {
    return INSTANCE;
  }

  public synchronized void i(Context context) {
    if (!registered && context.getApplicationContext() instanceof Application) {
      ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
      registered = true;
    }
  }

  public synchronized void j(a_3 callback) {
    coldStartCallbacks.add(callback);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    List<a_3> callbacks;
    synchronized (this) {
      if (started) {
        return;
      }
      started = true;
      callbacks = new ArrayList<>(coldStartCallbacks);
    }
    for (a_3 callback : callbacks) {
      callback.a();
    }
  }

  /**
   * These events are ignored here, so the monitor never follows foreground and background state as
   * Firebase's AppStateMonitor does.
   */
  @Override public void onActivityStarted(Activity activity) {}
  @Override public void onActivityResumed(Activity activity) {}
  @Override public void onActivityPaused(Activity activity) {}
  @Override public void onActivityStopped(Activity activity) {}
  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
  @Override public void onActivityDestroyed(Activity activity) {}
}
