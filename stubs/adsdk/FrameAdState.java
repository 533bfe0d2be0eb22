/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** An ad request. It carries nothing: the stand-in SDK fills no request. */
public final class FrameAdState {
    private FrameAdState() {
    }

    public static final class Builder {
        public FrameAdState build() {
            return new FrameAdState();
        }
    }
}
