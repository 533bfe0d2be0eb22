/*
 * Impression event named "<name>_imp" by setImpressionName, dropped while Analytics reports opted
 * out.
 */
package com.qualalin.log.data;

import android.content.Context;

import app.analytics3.Analytics;

public class ImpressionEvent extends BaseEvent {
  @Override
  protected String getUniqueKey() {
    // The event name serves as the first-event key, except when debug is enabled.
    if (Analytics.getInstance().isDebugEnabled()) {
      return "";
    }
    return eventName;
  }

  @Override
  public void send(Context context) {
    if (Analytics.getInstance().isOptedOut()) return;
    super.send(context);
  }

  public ImpressionEvent setImpressionName(String impressionName) {
    this.eventName = impressionName + "_imp";
    return this;
  }
}
