/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** Value of a paid event: micros and precision. The stand-in never pays. */
public final class ActivityUtils {
    private final long valueMicros;
    private final int precision;

    public ActivityUtils(long valueMicros, int precision) {
        this.valueMicros = valueMicros;
        this.precision = precision;
    }

    public long getValue() {
        return valueMicros;
    }

    public int getCurrency() {
        return precision;
    }

    /** Told of the value each time a shown ad earns. */
    public interface PaidListener {
        void onPaid(ActivityUtils value);
    }
}
