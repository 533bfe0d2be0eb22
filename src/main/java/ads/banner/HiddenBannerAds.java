/*
 * Banner implementation that shows nothing: each show call sets the container to GONE. The
 * callback variant still reports onAdLoaded, and onAdShow is never called.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class HiddenBannerAds implements BannerAds {
    @Override
    public void showBannerWithCallback(Activity activity, FrameLayout container, String adKey, BannerAdListener listener) {
        container.setVisibility(View.GONE);
        // A null listener is allowed, which matches the default overloads in BannerAds that pass
        // null.
        if (listener != null) listener.onAdLoaded();
    }

    @Override
    public void showBannerWithPlacement(Activity activity, FrameLayout container, String placement, String adKey) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void hideBanner(FrameLayout container) {
        // No-op
    }
}
