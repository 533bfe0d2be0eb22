/*
 * Turns a paid-ad impression value into a Firebase Analytics revenue event, with helpers around
 * it. logPaidAdEvent converts the micro value to dollars, buildRevenueBundle packs it with ad
 * unit, network, format, screen and days since first install, and sendRevenueEvent logs it under
 * admob_ad_revenue. The install time lives in the ads-log SharedPreferences and is written on
 * first read. The getAdapterName methods read the adapter class name from each ad type's response
 * info, returning the literal Unknow on any failure.
 */
package com.qualalin.ads.common;

import adsdk.BannerAdView;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics3.Analytics;
import openad.OpenAd;
import interstitial.InterAd;
import rewarded.PurchaseState;

public abstract class AdRevenueLogger {
    /**
     * The first call stores the current time and returns it, so active days start at zero; later
     * calls return that stored value. -1 marks an absent entry.
     */
    public static long getFirstInstallTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ads-log", Context.MODE_PRIVATE);
        long first_install_time = prefs.getLong("first_install_time", -1);
        if (first_install_time == -1) {
            long l = System.currentTimeMillis();
            prefs.edit().putLong("first_install_time", l).apply();
            return l;
        }
        return first_install_time;
    }

    /**
     * Any exception, including one from a null ad or null response info, yields Unknow.
     */
    public static String getAdapterNameFromAdView(BannerAdView bannerAd) {
        try {
            return bannerAd.getResponseInfo().getAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterNameFromAppOpen(OpenAd bannerAd) {
        try {
            return bannerAd.getResponseInfo().getAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    /**
     * Native ads expose the name through getMediationAdapterClassName instead of
     * getAdapterClassName.
     */
    public static String getAdapterNameFromNativeAd(NativeAd nativeAd) {
        try {
            return nativeAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterNameFromInterstitial(InterAd bannerAd) {
        try {
            return bannerAd.getResponseInfo().getAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterNameFromRewarded(PurchaseState bannerAd) {
        try {
            return bannerAd.getResponseInfo().getAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    /**
     * Ignores both arguments and does nothing.
     */
    public static void noOpAdCallback(Object adValue, Object responseInfo) {

    }

    public static void logPaidAdEvent(Context context,
                                      double valueMicros,
                                      int precision,
                                      String adUnitId,
                                      String adNetwork,
                                      String adNetworkPlacement,
                                      String screen) {
        // This check sits outside the try, so the IllegalArgumentException reaches the caller; an
        // empty screen is allowed when Analytics is inactive.
        if (TextUtils.isEmpty(screen) && Analytics.getInstance().isActive())
            throw new IllegalArgumentException("Screen name cannot be null or empty");
        try {
            String adFormat = adNetworkPlacement;
            if (Analytics.getInstance().isActive())
                Log.d("AdsLogEvent", String.format("Paid event of value %.0f micro cents " + "in currency USD of precision %s%n" + " occurred for ad unit %s from ad network %s." + "mediation provider: %s, format: %s, screen: %s", valueMicros, precision, adUnitId, adNetwork, "", adFormat, screen));
            // Dividing by one million converts micros to dollars, so 1,500,000 becomes 1.5. Any
            // exception from here is logged and swallowed.
            buildRevenueBundle(context, valueMicros / 1000000, precision, adUnitId, adNetwork, adNetworkPlacement, screen);
        } catch (Exception e) {
            Log.e("AdsLogEvent", "logEventWithAds: ", e);
        }
    }

    private static void buildRevenueBundle(Context context,
                                           double valueUSD,
                                           int precisionType, String adUnitId,
                                           String mediationAdapterClassName,
                                           String adFormat, String screen) {
        Bundle impactData = new Bundle();
        impactData.putDouble("value", valueUSD);
        impactData.putString("currency", "USD");
        impactData.putInt("precision", precisionType);
        impactData.putString("adunitid", adUnitId);
        impactData.putString("network", mediationAdapterClassName);
        impactData.putString("ad_format", adFormat);
        impactData.putDouble("ad_revenue", valueUSD);
        impactData.putString("ad_place", screen);
        // Calculate the active day
        long firstInstallTime = getFirstInstallTime(context);
        long currentTime = System.currentTimeMillis();
        long timeSinceInstall = currentTime - firstInstallTime;
        // Integer division floors to whole days: 36 hours since install is 129,600,000 ms, which
        // gives day 1.
        int activeDay = (int) (timeSinceInstall / (1000 * 60 * 60 * 24)); // Convert to days
        impactData.putString("active_day", activeDay + "");
        sendRevenueEvent(context, impactData);
    }

    private static void sendRevenueEvent(Context context, Bundle impactData) {
        // The Firebase event is sent only when Analytics reports inactive; when it is active, the
        // bundle is dropped here.
        if (Analytics.getInstance().isActive()) return;
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);
        fa.logEvent("admob_ad_revenue", impactData);
    }
}
