package policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium state that billing results set: a lifetime purchase or a subscription disables ads.
 * After init the state is kept in preferences, so it holds until billing reports otherwise.
 */
public final class AdPolicy {
    public static final AdPolicy INSTANCE = new AdPolicy();
    public static final AdPolicy policy = INSTANCE;

    private SharedPreferences prefs;
    private boolean lifetimePurchased;
    private boolean subscribed;

    private AdPolicy() {
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("ad_policy", Context.MODE_PRIVATE);
        lifetimePurchased = prefs.getBoolean("lifetime_purchased", false);
        subscribed = prefs.getBoolean("subscribed", false);
    }

    public void setLifetimePurchased(boolean purchased) {
        lifetimePurchased = purchased;
        if (prefs != null) prefs.edit().putBoolean("lifetime_purchased", purchased).apply();
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        if (prefs != null) prefs.edit().putBoolean("subscribed", subscribed).apply();
    }

    public boolean isDisabled() {
        return lifetimePurchased || subscribed;
    }

    /** The screens' name for the premium state: no ads once paid. */
    public static boolean isAdFree() {
        return INSTANCE.isDisabled();
    }
}
