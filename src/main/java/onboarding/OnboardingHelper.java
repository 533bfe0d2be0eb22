package onboarding;

import android.app.Activity;
import android.content.Context;

import app.core.AdManager;
import banner.BannerConfig;
import banner.BannerController;
import banner.BannerSize;
import banner.Orientation;
import banner.Visibility;

/**
 * The language screen's native ad: the controller registered as "start-language" and the style its
 * frame is shown with.
 */
public final class OnboardingHelper {
    private OnboardingHelper() {
    }

    /**
     * Starts loading the screen's native ad, so it can be shown once the list is up.
     */
    public static void init(Activity activity) {
        bannerController(AdManager.getInstance()).loadWithOrientation(Orientation.ALL, OnboardingHelper::onLoaded);
    }

    private static void onLoaded() {
    }

    public static BannerController bannerController(AdManager adManager) {
        return adManager.getBanner("start-language");
    }

    public static AdFrame config(Context context) {
        return new AdFrame();
    }

    /**
     * The style of the ad frame below the list: a medium native, hidden while nothing is loaded.
     */
    public static final class AdFrame {
        public BannerConfig getFrameAdState() {
            return new BannerConfig.BannerConfigBuilder()
                    .withSize(BannerSize.MEDIUM)
                    .withVisibility(Visibility.GONE)
                    .build();
        }
    }
}
