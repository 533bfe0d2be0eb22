package app.onboarding;

import android.app.Activity;
import android.content.Context;

import app.core.AdManager;
import banner.BannerConfig;
import banner.BannerController;
import banner.BannerSize;
import banner.Orientation;
import banner.Visibility;

/**
 * The intro pages' native ad: the controller registered as "start-page" and the style of its frame.
 */
public final class AdHelper {
    private AdHelper() {
    }

    /**
     * Starts loading the native ad, so it can be shown on the first page that allows ads.
     */
    public static void init(Activity activity) {
        createBanner(AdManager.getInstance()).loadWithOrientation(Orientation.ALL, AdHelper::onLoaded);
    }

    private static void onLoaded() {
    }

    public static BannerController createBanner(AdManager adManager) {
        return adManager.getBanner("start-page");
    }

    public static FrameState frameState(Context context) {
        return new FrameState();
    }

    /**
     * The style of the ad frame below the pages: a medium native, hidden while nothing is loaded.
     */
    public static final class FrameState {
        public BannerConfig getAdState() {
            return new BannerConfig.BannerConfigBuilder()
                    .withSize(BannerSize.MEDIUM)
                    .withVisibility(Visibility.GONE)
                    .build();
        }
    }
}
