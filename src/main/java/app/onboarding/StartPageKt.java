/*
 * Static helpers for the onboarding start and language screens. They pick a screen orientation
 * from a computed tablet test, build banner ad configuration builders whose height is a fraction
 * of the display height chosen by remote config flags, look up the start-page banner from the ad
 * manager, and open the usage access settings followed by a permission guide. The builders are
 * returned unbuilt, so callers can add further settings before building.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.qualalin.onboarding.guideline.GuideActivity;

import app.core.AdManager;
import app.core.RemoteConfig;

import ads.AdColors;

import banner.BannerConfig;
import banner.BannerController;
import banner.BannerSize;
import banner.Visibility;

import kotlin.jvm.internal.Intrinsics;

public abstract class StartPageKt {

    // Tablets may rotate freely, phones stay in portrait.
    public static final void applyTabletOrientation(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (isTablet(activity)) {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which leaves rotation to the sensor and the
            // user; the 1 below is SCREEN_ORIENTATION_PORTRAIT.
            activity.setRequestedOrientation(-1);
        } else {
            activity.setRequestedOrientation(1);
        }
    }

    public static final BannerConfig.BannerConfigBuilder createLanguageAdConfig(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // The remote long defaults to 1, which picks 0.36; any other value picks 0.44. On a 2000
        // px tall display that gives 720 px or 880 px once the product is truncated to int.
        float f = ((int) RemoteConfig.getInstance().getLong("native_start_language_smaller_size", 1L)) != 1 ? 0.44f : 0.36f;
        // Animation is on unless the remote flag disables it, the hide-icon flag switches to the
        // START_PAGE_2 size, and the banner starts with GONE visibility.
        BannerConfig.BannerConfigBuilder bannerConfigBuilderWithCornerRadius = new BannerConfig.BannerConfigBuilder().withShowShimmer(true).withHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * f)).withAnimated(true ^ RemoteConfig.getInstance().getBoolean("disable_anim_button_ads")).withFullWidth(true).withBorderColor(activity.getColor(AdColors.strokeColor)).withOverlayColor(activity.getColor(AdColors.overlayColor)).withClickable(true).withBackgroundColor(activity.getColor(AdColors.backgroundColor)).withSize(RemoteConfig.getInstance().getBoolean("native_start_language_hide_icon") ? BannerSize.START_PAGE_2 : BannerSize.START_PAGE).withVisibility(Visibility.GONE).withCornerRadius(0);
        Intrinsics.checkNotNullExpressionValue(bannerConfigBuilderWithCornerRadius, "withCornerRadius(...)");
        return bannerConfigBuilderWithCornerRadius;
    }

    public static final BannerConfig.BannerConfigBuilder createStartPageAdConfig(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Unlike the language config, this reads a boolean flag: true gives 0.36 and false gives
        // 0.4 of the display height, so 2000 px becomes 720 or 800 px. The size is always
        // START_PAGE_2, and no overlay colour or clickable flag is set.
        BannerConfig.BannerConfigBuilder bannerConfigBuilderWithCornerRadius = new BannerConfig.BannerConfigBuilder().withHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * (RemoteConfig.getInstance().getBoolean("native_start_page_smaller_size") ? 0.36f : 0.4f))).withShowShimmer(true).withAnimated(true ^ RemoteConfig.getInstance().getBoolean("disable_anim_button_ads")).withFullWidth(true).withBorderColor(activity.getColor(AdColors.strokeColor)).withBackgroundColor(activity.getColor(AdColors.backgroundColor)).withSize(BannerSize.START_PAGE_2).withVisibility(Visibility.GONE).withCornerRadius(0);
        Intrinsics.checkNotNullExpressionValue(bannerConfigBuilderWithCornerRadius, "withCornerRadius(...)");
        return bannerConfigBuilderWithCornerRadius;
    }

    public static final BannerController getStartPageAdManager(AdManager adManager) {
        Intrinsics.checkNotNullParameter(adManager, "<this>");
        // This fetches the controller registered under the key "start-page". A null result fails
        // the check below with an exception.
        BannerController bannerController = adManager.getBanner("start-page");
        Intrinsics.checkNotNullExpressionValue(bannerController, "getBanner(...)");
        return bannerController;
    }

    // Opens the usage access settings and shows the permission guide on top of them.
    public static final void openUsageAccessSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // The settings screen is started first so the guide activity, started next, lands on
            // top of it. If this call throws, for example when no activity handles the action, the
            // guide is skipped and the exception is only printed.
            context.startActivity(intent);
            Intent intent2 = new Intent(context, GuideActivity.class);
            intent2.putExtra("guide_permission", 1);
            context.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Smallest screen width scaled to the stable device density, compared with 600dp.
    public static final boolean isTablet(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Resources system = Resources.getSystem();
        int i = system.getConfiguration().smallestScreenWidthDp;
        // Integer arithmetic truncates. 533 dp at 540 dpi with a stable density of 480 gives
        // 533*540/480 = 599, which counts as a phone, while 600 dp at equal densities counts as a
        // tablet.
        return (i * system.getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEVICE_STABLE >= 600;
    }
}
