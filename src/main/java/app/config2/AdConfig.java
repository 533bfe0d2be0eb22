/*
 * Holds four static limits, each 10 by default, that applyConfig overwrites from JSON, plus one
 * static SessionBridge listener that notifyListener calls when one is set.
 */
package app.config2;

import app.bridge.SessionBridge;

import org.json.JSONObject;

public abstract class AdConfig {
    private static SessionBridge listener;
    public static int splashLimit = 10;
    public static int rewardLimit = 10;
    public static int brandLimit = 10;
    public static int otherLimit = 10;

    public static int getBrandLimit() {
        return brandLimit;
    }

    public static int getOtherLimit() {
        return otherLimit;
    }

    public static int getRewardLimit() {
        return rewardLimit;
    }

    public static int getSplashLimit() {
        return splashLimit;
    }

    public static void notifyListener() {
        // Reads the field once, so the null check and the call use the same listener.
        SessionBridge sessionBridge = listener;
        if (sessionBridge != null) {
            sessionBridge.onNotify();
        }
    }

    public static void setListener(SessionBridge sessionBridge) {
        listener = sessionBridge;
    }

    /**
     * A null object leaves the limits unchanged. Missing keys and negative values become 10; for
     * example, {"splash":-3,"reward":5} gives splash 10, reward 5, brand 10 and other 10.
     */
    public static void applyConfig(JSONObject obj) {
        if (obj == null) {
            return;
        }
        try {
            splashLimit = obj.optInt("splash", 10);
            rewardLimit = obj.optInt("reward", 10);
            brandLimit = obj.optInt("brand", 10);
            otherLimit = obj.optInt("other", 10);
            int i = splashLimit;
            if (i < 0) {
                splashLimit = 10;
            }
            int i2 = rewardLimit;
            if (i2 < 0) {
                rewardLimit = 10;
            }
            int i3 = brandLimit;
            if (i3 < 0) {
                brandLimit = 10;
            }
            int i4 = otherLimit;
            if (i4 < 0) {
                otherLimit = 10;
            }
        } catch (Throwable ignored) {
            ignored.getMessage();
        }
    }
}
