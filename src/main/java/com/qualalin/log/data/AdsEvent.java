/*
 * Builds the "user_ads_event" analytics event from chainable setters that fill the bundle and also
 * record the ad stage. send then does one of three things: it logs straight to Firebase, goes
 * through BaseEvent's path, or drops the event, depending on Analytics state and the stage.
 */
package com.qualalin.log.data;

import android.content.Context;
import android.util.Log;

import app.analytics3.Analytics;

public class AdsEvent extends BaseEvent {
  private static final String TAG = "AdsEvent";
  /**
   * A copy of the stage passed to setAdEvent; send reads it to decide whether the revenue fields
   * stay.
   */
  private String adsEvent;

  public AdsEvent() {
    eventName = "user_ads_event";
  }

  @Override
  public void send(Context context) {
    // A PAID event while Analytics reports dirty skips BaseEvent.send and dispatchEvent entirely:
    // it is dropped if Analytics is active, and otherwise logged directly to Firebase as
    // "ad_paid_event".
    if (Analytics.getInstance().isDirty() && AdEvent.PAID.equals(bundle.getString("ad_event"))) {
      Log.d(TAG, "push: independly");
      if (Analytics.getInstance().isActive()) {
        Log.d(TAG, "push: return");
        return;
      } else {
        Log.d(TAG, "push: not return");
        pushToFirebase("ad_paid_event", context);
        return;
      }
    } else {
      if (Analytics.getInstance().isFirstSession()) return;
      // Revenue and currency travel only with PAID; for any other stage they are removed even if
      // they were set.
      if (!AdEvent.PAID.equals(this.adsEvent)) {
        this.bundle.remove("ad_revenue");
        this.bundle.remove("currency");
      }
      super.send(context);
    }
  }

  public AdsEvent setCurrency(String currency) {
    this.bundle.putString("currency", currency);
    return this;
  }

  public AdsEvent setAdRevenue(double revenue) {
    // The value is divided by one million before storing, e.g. 1500000 becomes 1.5.
    this.bundle.putDouble("ad_revenue", revenue / 1000000.0D);
    return this;
  }

  public AdsEvent setAdEvent(@AdEvent String adEvent) {
    this.bundle.putString("ad_event", adEvent);
    this.adsEvent = adEvent;
    return this;
  }

  public AdsEvent setAdPlace(String adPlace) {
    this.bundle.putString("ad_place", adPlace);
    return this;
  }

  public AdsEvent setAdType(@AdType String adType) {
    this.bundle.putString("ad_type", adType);
    return this;
  }

  public AdsEvent setAdUnitId(String adUnitId) {
    this.bundle.putString("ad_unit_id", adUnitId);
    return this;
  }
}
