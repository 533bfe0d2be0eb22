/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** A failed load. NO_FILL is what the stand-in SDK answers to every request. */
public class AdLoadFailure extends AdFailure {
    public static final int NO_FILL = 3;

    private final AdFailure cause;
    private final AdResponseInfo responseInfo;

    public AdLoadFailure(int code, String message, String domain, AdFailure cause, AdResponseInfo responseInfo) {
        super(code, message, domain);
        this.cause = cause;
        this.responseInfo = responseInfo;
    }

    public static AdLoadFailure noFill() {
        return new AdLoadFailure(NO_FILL, "No fill.", "adsdk", null, null);
    }

    public AdFailure getCause() {
        return cause;
    }

    public AdResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
