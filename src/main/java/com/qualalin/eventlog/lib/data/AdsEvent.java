/*
 * An event that writes ad details into the inherited bundle under fixed keys, for BaseEvent.push
 * to send.
 */
package com.qualalin.eventlog.lib.data;

public class AdsEvent extends BaseEvent {
    public final void setCurrency(String value) {
        bundle.putString("currency", value);
    }

    public final void setAdRevenue(double adRevenue) {
        // Revenue is divided by one million before it is stored. For example, 2500000 becomes 2.5.
        bundle.putDouble("ad_revenue", adRevenue / 1E6);
    }

    public final void setAdEvent(String value) {
        bundle.putString("ad_event", value);
    }

    public final void setAdPlace(String value) {
        bundle.putString("ad_place", value);
    }

    public final void setAdType(String adType) {
        bundle.putString("ad_type", adType);
    }

    public final void setAdUnitId(String adUnitId) {
        bundle.putString("ad_unit_id", adUnitId);
    }

}
