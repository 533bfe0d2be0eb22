/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

import android.os.Handler;
import android.os.Looper;

/** Answers a load the way the SDK does, later on the main thread: here always with no fill. */
public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
