/*
 * Shows banner ads inside a FrameLayout through overloads that all funnel into
 * showBannerWithCallback: showBanner passes an empty key, and showBannerWithKey passes a null
 * listener. Implementers therefore write only that method and showBannerWithPlacement.
 */
package ads.banner;

import renvito.AdBannerHost;
import renvito.RenviToResources;

import android.app.Activity;
import android.widget.FrameLayout;

public interface BannerAds extends AdBannerHost, RenviToResources {

    default void showBanner(Activity activity, FrameLayout container) {
        showBannerWithKey(activity, container, "");
    }

    default void showBannerWithKey(Activity activity, FrameLayout container, String adKey) {
        showBannerWithCallback(activity, container, adKey, null);
    }

    void showBannerWithCallback(
            Activity activity,
            FrameLayout container,
            String adKey,
            BannerAdListener listener
    );

    void showBannerWithPlacement(Activity activity, FrameLayout container, String placement, String adKey);

    /** Removes the banner shown in the container. */
    default void destroyBanner(android.widget.FrameLayout container) {
        // Clears every child of the container, so any other views placed in it are removed as
        // well.
        container.removeAllViews();
    }
}
