// Stand-in: the UMP consent manager (Google's consent SDK is not served). No consent form exists
// here, so gathering completes at once and ad requests are allowed.
package consent;

import android.app.Activity;

import loader.CompletionListener;

public final class ConsentManager {
    public boolean canRequestAds() {
        return true;
    }

    public void gatherConsent(Activity activity, CompletionListener listener) {
        listener.onComplete();
    }
}
