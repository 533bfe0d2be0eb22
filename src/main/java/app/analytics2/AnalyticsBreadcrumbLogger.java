/*
 * Forwards analytics events to a breadcrumb sink as text. Each event becomes "$A$:" followed by
 * JSON holding its name and a parameters object copied from the Bundle. Events that arrive before
 * register are dropped, and an event that fails JSON serialization is logged and skipped.
 */
package app.analytics2;

import app.logging.Logger;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.breadcrumbs.BreadcrumbSink;
import app.breadcrumbs.BreadcrumbSource;

public class AnalyticsBreadcrumbLogger implements AnalyticsEventReceiver, BreadcrumbSource {
  private BreadcrumbSink receiver;

  private static String toBreadcrumbJson(String name, Bundle bundle) throws JSONException {
    JSONObject breadcrumbJson = new JSONObject();
    JSONObject parameters = new JSONObject();
    for (String key : bundle.keySet()) {
      parameters.put(key, bundle.get(key));
    }
    breadcrumbJson.put("name", name);
    breadcrumbJson.put("parameters", parameters);
    return breadcrumbJson.toString();
  }

  @Override
  public void register(BreadcrumbSink sink) {
    // Only one sink is held; a later register replaces the earlier one.
    this.receiver = sink;
    Logger.getInstance().info("Registered Firebase Analytics event receiver for breadcrumbs");
  }

  @Override
  public void onEvent(String name, Bundle data) {
    if (this.receiver != null) {
      try {
        receiver.record("$A$:" + toBreadcrumbJson(name, data));
      } catch (JSONException e) {
        Logger.getInstance().error("Unable to serialize Firebase Analytics event to breadcrumb.");
      }
    }
  }
}
