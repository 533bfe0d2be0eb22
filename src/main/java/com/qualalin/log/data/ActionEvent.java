/*
 * Builds the "user_action_event" analytics event: chainable setters store the action name, screen
 * and type in the inherited bundle, and send hands it to BaseEvent unless Analytics blocks it
 * first.
 */
package com.qualalin.log.data;

import android.content.Context;

import app.analytics3.Analytics;

public class ActionEvent extends BaseEvent {
  private static final String ACTION_NAME_PARAM = "action_name";
  private static final String ACTION_SCREEN_PARAM = "action_screen";
  private static final String ACTION_TYPE_PARAM = "action_type";

  public ActionEvent() {
    eventName = "user_action_event";
  }

  @Override
  protected String getUniqueKey() {
    if (Analytics.getInstance().isInitialized()) {
      return "";
    }
    // The key has the form "screen|name", and BaseEvent uses it for the is_first_event flag; a
    // missing value reads as "null", e.g. "home|null". While Analytics reports initialized, the
    // key is empty and the flag is skipped.
    return String.valueOf(bundle.getString(ACTION_SCREEN_PARAM, "null"))
        + "|"
        + bundle.getString(ACTION_NAME_PARAM, "null");
  }

  @Override
  public void send(Context context) {
    // While Analytics reports ready, the event is dropped without logging or dispatch.
    if (Analytics.getInstance().isReady()) return;
    super.send(context);
  }

  public ActionEvent setActionName(String actionName) {
    bundle.putString(ACTION_NAME_PARAM, actionName);
    return this;
  }

  public ActionEvent setActionScreen(String actionScreen) {
    bundle.putString(ACTION_SCREEN_PARAM, actionScreen);
    return this;
  }

  public ActionEvent setActionType(@ActionType String actionType) {
    bundle.putString(ACTION_TYPE_PARAM, actionType);
    return this;
  }
}
