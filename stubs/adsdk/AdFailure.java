/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** An ad error: code, message and domain. */
public class AdFailure {
    private final int code;
    private final String message;
    private final String domain;

    public AdFailure(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
