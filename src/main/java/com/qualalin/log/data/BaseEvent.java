/*
 * Base for analytics events: subclasses set eventName and fill the bundle, then send logs the
 * event and passes it to Analytics.dispatchEvent. When Analytics is not active, sendDefault first
 * logs the event to Firebase through pushToFirebase. That method adds active-day and run-count
 * params and, for subclasses that return a non-empty unique key, an is_first_event flag.
 */
package com.qualalin.log.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics3.Analytics;

public class BaseEvent {
  private static final String TAG = "BaseEvent";
  private static final String ACTIVE_DAY_PARAM = "active_day";
  private static final String APP_RUN_COUNT_PARAM = "app_run_count";
  private static final String IS_FIRST_EVENT_PARAM = "is_first_event";
  protected Bundle bundle;
  protected String eventName;

  public BaseEvent() {
    this.bundle = new Bundle();
    this.eventName = "";
  }

  /**
   * Empty here, so plain events never carry is_first_event.
   */
  protected String getUniqueKey() {
    return "";
  }

  public void send(Context context) {
    // An event with no name is dropped before any Firebase logging or dispatch.
    if (TextUtils.isEmpty(this.eventName)) {
      Log.e(TAG, "EventName cannot be empty");
      return;
    }
    if (!Analytics.getInstance().isActive()) {
      sendDefault(context);
      if (Analytics.getInstance().isSent()) {
        Log.d(TAG, "push: " + eventName + " " + bundle.toString());
      }
    } else {
      Log.d(TAG, "push: " + eventName + " " + bundle.toString());
    }
    Analytics.getInstance().dispatchEvent(context, eventName, bundle);
  }

  public void sendDefault(Context context) {
    pushToFirebase(this.eventName, context);
  }

  public void pushToFirebase(String eventName, Context context) {
    try {
      long installTime = Analytics.getFirstInstallTime(context);
      // Whole days since install, truncated, at 86400000 ms per day; e.g. 36 hours gives 1.
      int activeDays = (int) ((System.currentTimeMillis() - installTime) / 86400000L);
      bundle.putString(ACTIVE_DAY_PARAM, String.valueOf(activeDays));
      bundle.putString(
          APP_RUN_COUNT_PARAM, String.valueOf(Analytics.getInstance().getAppRunCount()));

      String key = getUniqueKey();
      // The flag is read before logEvent and recorded only after it, so it reflects the state
      // before this send.
      if (!TextUtils.isEmpty(key)) {
        bundle.putBoolean(IS_FIRST_EVENT_PARAM, Analytics.getInstance().isFirstEvent(key));
      }
      FirebaseAnalytics.getInstance(context).logEvent(eventName, this.bundle);

      // Mark as recorded
      if (!TextUtils.isEmpty(key)) {
        Analytics.getInstance().recordFirstEvent(context, key);
      }
    } catch (Exception e) {
      // A failure here is logged and swallowed, so send still goes on to dispatchEvent.
      Log.e(TAG, "push: error", e);
    }
  }
}
