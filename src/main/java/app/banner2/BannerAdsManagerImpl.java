/*
 * Loads banner ads into a host FrameLayout. init stores the application context and ad unit id.
 * Each show call then inflates a banner layout, starts a shimmer placeholder, and creates a j_2
 * view sized to the display width. It wires load, show, click and paid-event listeners, starts the
 * load, and swaps the new layout into the host through clearAds. Both show variants log
 * ad_start_load, ad_load_success, ad_load_failed and ad_show events tagged with a placement id.
 * showBannerWithCallback also reports outcomes to a BannerAdListener, while
 * showBannerWithPlacement loads with a collapsible request.
 */
package app.banner2;

import ads.banner.BannerAdListener;
import ads.banner.BannerAds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.qualalin.ads.common.AdRevenueLogger;
import com.qualalin.log.data.EventFactory;

import app.core.AdManager;
import app.resources.R;
import app.resources.SuggestionConfig;

import W4.d_2;
import W4.g_2;
import W4.h_2;
import W4.j_2;
import W4.l_2;
import W4.n_2;

public class BannerAdsManagerImpl implements BannerAds {

    /**
     * Both fields stay null until init runs; while either is unset (or the unit id is empty), the
     * show methods return before touching any view.
     */
    private Context appContext;
    private String adUnitId;

    /**
     * Builds one analytics event with ad type fixed to "banner" plus the unit, placement and event
     * name, and sends it with the given context.
     */
    private static void logEvent (Context context, String adUnitId, String placeId, String eventName) {
        var event = EventFactory.createAdsEvent()
                .setAdPlace(placeId)
                .setAdType("banner")
                .setAdUnitId(adUnitId)
                .setAdEvent(eventName);
        event.send(context);
    }

    /**
     * Non-private entry point to logEvent; the anonymous listeners below call this one, while the
     * show methods call logEvent directly.
     */
    static void logAdEvent (Context context, String adUnitId, String placeId, String eventName) {
        logEvent(context, adUnitId, placeId, eventName);
    }

    /**
     * Puts the collapsible value under the "collapsible" key of a Bundle and attaches that Bundle
     * as AdMobAdapter extras on a fresh g_2.a_2 builder before g() builds the request.
     */
    private g_2 buildCollapsibleRequest(String type) {
        var builder = new g_2.a_2();
        Bundle extras = new Bundle();
        extras.putString("collapsible", type);
        builder.b(AdMobAdapter.class, extras);
        return builder.g();
    }

    /**
     * Converts the display width from pixels to density-independent units, truncating; for example
     * 1080 px at density 2.75 gives 392.7, passed on as 392.
     */
    private h_2 adaptiveBannerSize(Activity activity) {
        var display = activity.getWindowManager().getDefaultDisplay();
        var outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return h_2.a(activity.getApplicationContext(), adWidth);
    }

    @Override
    public void showBannerWithCallback(Activity activity,
                                       FrameLayout frameLayout, String collapsible, BannerAdListener bannerAdListener) {
        // Without init there is nothing to load, but the listener still gets onAdLoaded so a
        // caller waiting on it is released.
        if (appContext == null || TextUtils.isEmpty(adUnitId)) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdLoaded();
            }
            return;
        }

        try {
            LinearLayout bannerContainer = (LinearLayout) LayoutInflater.from(appContext)
                    .inflate(SuggestionConfig.layout_banner, frameLayout, false);

            ShimmerFrameLayout shimmerContainer = bannerContainer.findViewById(R.id.shimmer_container);
            LinearLayout adContainer = bannerContainer.findViewById(R.id.ad_container);

            // Bật shimmer ban đầu
            shimmerContainer.setVisibility(View.VISIBLE);
            shimmerContainer.startShimmer();

            // Created with the application context here, whereas showBannerWithPlacement uses the
            // activity; the activity is still needed for the display metrics.
            var banner = new j_2(appContext);
            // Stops views inside the banner from taking focus.
            banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            banner.setAdSize(adaptiveBannerSize(activity));
            banner.setAdUnitId(adUnitId);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            // Any j_2 already inside the freshly inflated ad container gets an empty listener and
            // no paid listener before a() is called on it, so it can't fire callbacks once
            // removed.
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof j_2) {
                    l_2 child = (j_2) adContainer.getChildAt(i);
                    child.setAdListener(new d_2() {
                    });
                    child.setOnPaidEventListener(null);
                    child.a();
                }
            }
            // After the clear, the container holds exactly one child, the new banner, stretched to
            // full width and centered.
            adContainer.removeAllViews();
            adContainer.addView(banner, params);

            final Context context = appContext;
            final String unitId = adUnitId;
            // The placement id comes from the host's tag, or is empty when there is no tag; it is
            // captured once, so later tag changes don't affect this banner's events.
            String tempPlaceId = frameLayout.getTag() != null
                    ? frameLayout.getTag().toString()
                    : "";
            String placementId = tempPlaceId;
            frameLayout.setVisibility(View.VISIBLE);

            // k handles a failed load, p a successful load and o the show event; each logs with
            // the captured context, unit and placement rather than the fields, which a later init
            // may change.
            banner.setAdListener(new d_2() {

                @Override
                public void k(n_2 error) {
                    // On failure the shimmer and ad container are both hidden. The listener still
                    // gets onAdLoaded, so callers see onAdLoaded for failure and onAdShow for
                    // success.
                    super.k(error);
                    Log.d("BannerAdsManagerImpl", "onAdFailedToLoad: " + error.c());
                    logAdEvent(context, unitId, placementId, "ad_load_failed");
                    adContainer.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdLoaded();
                    }
                }

                @Override
                public void o() {
                    super.o();
                    logAdEvent(context, unitId, placementId, "ad_show");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click tells the resume ads manager via skipNextResumeAd.
                    AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
                }

                @Override
                public void p() {
                    super.p();
                    logAdEvent(context, unitId, placementId, "ad_load_success");
                    // The shimmer is stopped before being hidden, and the ad container, which may
                    // have been hidden by an earlier failure callback, is made visible again.
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdShow();
                    }
                }
            });

            // A plain request with no extras, so this variant sends no collapsible setting.
            var adRequest = new g_2.a_2().g();

            // Each paid event is logged with the adapter name and response info read from this
            // banner at the time of the event, plus adValue.b() and adValue.a() as given.
            banner.setOnPaidEventListener((adValue) -> {
                var adapterName = AdRevenueLogger.getAdapterNameFromAdView(banner);
                var adInfo = banner.getResponseInfo();
                AdRevenueLogger.noOpAdCallback(adValue, adInfo);
                AdRevenueLogger.logPaidAdEvent(
                        context,
                        adValue.b(),
                        adValue.a(),
                        unitId,
                        adapterName,
                        "banner",
                        placementId
                );
            });

            // ad_start_load is logged just before b starts the load, so it precedes any result
            // event.
            logEvent(appContext, adUnitId, placementId, "ad_start_load");
            banner.b(adRequest);

            // clearAds runs after the new layout is built but before it is attached, so it tears
            // down only the host's previous banner.
            clearAds(frameLayout);
            frameLayout.addView(bannerContainer);
            frameLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any exception during inflation or setup hides the host and, as in the early return,
            // still releases the listener with onAdLoaded.
            Log.e("BannerAdsManagerImpl", "applyBanner: ", e);
            frameLayout.setVisibility(View.GONE);
            if (bannerAdListener != null) {
                bannerAdListener.onAdLoaded();
            }
        }
    }

    @Override
    public void showBanner(Activity activity, FrameLayout frameLayout) {
        // Delegates to the interface's default implementation.
        BannerAds.super.showBanner(activity, frameLayout);
    }

    @Override
    public void showBannerWithPlacement(Activity activity,
                                        FrameLayout frameLayout, String placement, String collapsible) {
        // Unlike the callback variant, a missing init simply returns with no notification.
        if (appContext == null || TextUtils.isEmpty(adUnitId)) {
            return;
        }

        try {
            LinearLayout bannerContainer = (LinearLayout) LayoutInflater.from(appContext)
                    .inflate(SuggestionConfig.layout_banner, frameLayout, false);

            ShimmerFrameLayout shimmerContainer = bannerContainer.findViewById(R.id.shimmer_container);
            LinearLayout adContainer = bannerContainer.findViewById(R.id.ad_container);

            // Bật shimmer ban đầu
            shimmerContainer.setVisibility(View.VISIBLE);
            shimmerContainer.startShimmer();

            var banner = new j_2(activity);
            banner.setAdSize((adaptiveBannerSize(activity)));
            banner.setAdUnitId(adUnitId);
            // This banner is drawn with a software layer; the callback variant leaves the layer
            // type unchanged.
            banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            for (int i = 0; i < adContainer.getChildCount(); i++) {
                if (adContainer.getChildAt(i) instanceof j_2) {
                    l_2 child = (j_2) adContainer.getChildAt(i);
                    child.setAdListener(new d_2() {
                    });
                    child.setOnPaidEventListener(null);
                    child.a();
                }
            }
            adContainer.removeAllViews();
            adContainer.addView(banner, params);

            final Context context = appContext;
            final String unitId = adUnitId;
            // Placement priority is the explicit argument, then the host's tag, then an empty
            // string; for example a null placement with tag "home" yields "home".
            String tempPlaceId = !TextUtils.isEmpty(placement)
                    ? placement
                    : frameLayout.getTag() != null
                    ? frameLayout.getTag().toString()
                    : "";
            String placeId = tempPlaceId;
            frameLayout.setVisibility(View.VISIBLE);

            banner.setAdListener(new d_2() {
                @Override
                public void k(n_2 error) {
                    // Failure only hides the shimmer and container; there is no listener to notify
                    // in this variant.
                    super.k(error);
                    Log.d("BannerAdsManagerImpl", "onAdFailedToLoad: " + error.c());
                    logAdEvent(context, unitId, placeId, "ad_load_failed");
                    adContainer.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                }

                @Override
                public void o() {
                    super.o();
                    logAdEvent(context, unitId, placeId, "ad_show");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
                }

                @Override
                public void p() {
                    super.p();
                    logAdEvent(context, unitId, placeId, "ad_load_success");
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

            banner.setOnPaidEventListener((adValue) -> {
                var adapterName = AdRevenueLogger.getAdapterNameFromAdView(banner);
                var adInfo = banner.getResponseInfo();
                AdRevenueLogger.noOpAdCallback(adValue, adInfo);
                AdRevenueLogger.logPaidAdEvent(
                        context,
                        adValue.b(),
                        adValue.a(),
                        unitId,
                        adapterName,
                        "banner",
                        placeId
                );
            });

            logEvent(appContext, adUnitId, placeId, "ad_start_load");
            // The collapsible argument is sent as AdMobAdapter extras through
            // buildCollapsibleRequest.
            banner.b(buildCollapsibleRequest(collapsible));

            clearAds(frameLayout);
            frameLayout.addView(bannerContainer);
            frameLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.e("BannerAdsManagerImpl", "applyBanner: ", e);
            // On any setup exception the host is hidden and nothing else is reported.
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(Context context, String unitId) {
        // The application context, not the passed one, is kept and later used to inflate layouts
        // and log events.
        appContext = context.getApplicationContext();
        adUnitId = unitId;
    }

    @Override
    public void clearAds(FrameLayout frameLayout) {
        try {
            // Only the host's first child is examined. In the layout built above that child is the
            // banner container, whose ad container holds the j_2, so the inner loop over group
            // reaches the banner two levels down.
            if (frameLayout.getChildAt(0) instanceof ViewGroup container) {
                for (int j = 0; j < container.getChildCount(); j++) {
                    if (container.getChildAt(j) instanceof j_2) {
                        j_2 view = (j_2) container.getChildAt(j);
                        // Each found banner is detached from its listeners and cleared before a()
                        // is called on it, so no callback reaches views that are about to be
                        // removed.
                        view.setAdListener(new d_2() {
                        });
                        view.setOnPaidEventListener(null);
                        view.removeAllViews();
                        view.a();
                    } else if (container.getChildAt(j) instanceof ViewGroup group) {
                        for (int k = 0; k < group.getChildCount(); k++) {
                            if (group.getChildAt(k) instanceof j_2) {
                                j_2 view = (j_2) group.getChildAt(k);
                                view.setAdListener(new d_2() {
                                });
                                view.setOnPaidEventListener(null);
                                view.removeAllViews();
                                view.a();
                            }
                        }
                        group.removeAllViews();
                    }
                }
                container.removeAllViews();
            }
            // The host is emptied even when its first child isn't a ViewGroup; exceptions are
            // logged and swallowed, so clearAds never throws.
            frameLayout.removeAllViews();
        } catch (Exception e) {
            Log.e("BannerAdsManagerImpl", "clearAds: ", e);
        }
    }
}
