/*
 * Resolves ad unit ids and ad on/off switches from RemoteConfig, pairing each config key with a
 * hard-coded default id. Plain getters return the remote string as it is. Some keys hold a JSON
 * array, and their getters parse it with Gson, keep the first element and fall back to the default
 * on any failure. isTestAdsEnabled makes every id getter return its default instead, and several
 * boolean checks combine remote disable flags with isPremiumUser and AdPolicy. Nothing is cached
 * here, so each call goes back to RemoteConfig.getInstance().
 */
package com.android.launcher3.ads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import policy.AdPolicy;

public abstract class AdUnitIds {
    /**
     * The config value is read first and then dropped when test ads are on. The same
     * read-then-override order repeats through most getters in the class.
     */
    public static String getRemoveLauncherInterAdId() {
        String string = RemoteConfig.getInstance().getString(
                "remove_launcher_inter_id",
                "ca-app-pub-0000000000000000/0000000001");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000001";
        return string;
    }
    
    public static String getNativeRemoveLauncherAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_remove_launcher_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    

    /**
     * Example: a remote value of ["id-a","id-b"] yields "id-a". If the key is unset, the default
     * id itself reaches Gson, which cannot parse it as an array, so the catch returns that same
     * default.
     */
    public static String getResumeLauncherAdId() {
        String string = RemoteConfig.getInstance().getString(
                "resume_launcher_id",
                "ca-app-pub-0000000000000000/0000000003");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000003";
        // This is preset to the default so that every failure path below returns it.
        String str = "ca-app-pub-0000000000000000/0000000003";
        // The remote value is a JSON array of ids; the first one is used
        try {
            List result = (List) (new Gson()).fromJson(string,
                    (new TypeToken<ArrayList<String>>() {
                    }).getType());
            // An empty array throws IndexOutOfBoundsException here. An empty string makes Gson
            // return null, which gives a NullPointerException. Both end in the catch, and the
            // default is kept.
            str = (String) result.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    
    public static String getNativeSearchPageAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_search_page_id",
                "ca-app-pub-0000000000000000/0000000004");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        return string;
    }
    
    
    public static String getBannerAdId() {
        String string = RemoteConfig.getInstance().getString(
                "banner_ad_id",
                "ca-app-pub-0000000000000000/0000000005");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000005";
        return string;
    }
    
    
    /**
     * This shares its key with getNativeSplashLauncherSecondaryAdId. The two differ only in the
     * default passed to getString and returned in test mode.
     */
    public static String getNativeSplashLauncherAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_splash_launcher_id",
                "ca-app-pub-0000000000000000/0000000002");
        
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        
        return string;
    }
    
    /**
     * Returns false, so the premium clauses in isNativeAdsAppLibraryEnabled,
     * isNativeSearchPageEnabled and NativeAdsUtils never block ads.
     */
    public static boolean isPremiumUser() {
        return false;
    }
    
    
    /**
     * A plain remote flag with no premium or policy check.
     */
    public static boolean isNativeQueueAppLibraryEnabled() {
        return RemoteConfig.getInstance().getBoolean("native_queue_app_library_enable");
    }
    
    
    /**
     * A remote switch picks the zero-page id. With disable_native_media_zero_page false, it
     * delegates to getNativeZeroPageNewAdId. Otherwise it reads native_zero_page_id with its own
     * default.
     */
    public static String getNativeZeroPageAdId() {
        String string = "";
        if (!RemoteConfig.getInstance().getBoolean("disable_native_media_zero_page")) {
            String string1 = getNativeZeroPageNewAdId();
            string = string1;
        } else {
            String string1 = RemoteConfig.getInstance().getString(
                    "native_zero_page_id",
                    "ca-app-pub-0000000000000000/0000000006");
            string = string1;
            // The test override sits only in this branch, because the other branch gets it inside
            // getNativeZeroPageNewAdId.
            if (isTestAdsEnabled())
                return "ca-app-pub-0000000000000000/0000000006";
        }
        return string;
    }
    
    
    /**
     * True only when the remote enable flag is on, the user is not premium and AdPolicy does not
     * report ads as disabled. All three values are read before they are combined.
     */
    public static boolean isNativeAdsAppLibraryEnabled() {
        boolean enable_native_ads_launcher_app_library =
                RemoteConfig.getInstance().getBoolean("enable_native_ads_launcher_app_library");
        
        boolean policyBlocked = AdPolicy.INSTANCE.isDisabled();
        return enable_native_ads_launcher_app_library &&
               !isPremiumUser() &&
               !policyBlocked;
    }
    
    /**
     * Returns true without consulting config.
     */
    public static boolean isAdsAllowed() {
        return true;
    }
    
    /**
     * Builds the key from the suffix and inverts the flag. For example, "page_2" reads
     * disable_native_onboarding_page_2, so that page's ad is on unless the flag is true.
     */
    public static boolean isNativeOnboardingEnabled(String str) {
        boolean booleanValue =
                !RemoteConfig.getInstance().getBoolean("disable_native_onboarding_" + str);
        
        return booleanValue;
    }
    
    /**
     * Enabled unless the user is premium or disable_native_ads_launcher_search_page is true.
     * Because isPremiumUser returns false, only the remote flag decides.
     */
    public static boolean isNativeSearchPageEnabled() {
        boolean booleanValue =
                RemoteConfig.getInstance()
                        .getBoolean("disable_native_ads_launcher_search_page");
        
        boolean booleanValue1 = true;
        if (isPremiumUser() || booleanValue)
            booleanValue1 = false;
        return booleanValue1;
    }
    
    
    /**
     * The remote flag is returned directly, with no premium or policy check.
     */
    public static boolean isNativeQueueSearchEnabled() {
        return RemoteConfig.getInstance().getBoolean("native_queue_search_enabled");
    }
    
    /**
     * Also the source of getNativeZeroPageAdId when disable_native_media_zero_page is false.
     */
    public static String getNativeZeroPageNewAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_zero_page_new_id",
                "ca-app-pub-0000000000000000/0000000004");
        
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        
        return string;
    }
    
    
    public static boolean isNativeQueueZeroPageEnabled() {
        return RemoteConfig.getInstance().getBoolean("native_queue_zero_page_enabled");
    }
    
    /**
     * This reads the same key as getNativeSplashLauncherAdId, so the two return the same string
     * whenever the key has a value. The default differs.
     */
    public static String getNativeSplashLauncherSecondaryAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_splash_launcher_id",
                "ca-app-pub-0000000000000000/0000000004");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        return string;
    }
    
    /**
     * Returns false, so each id getter returns the config result, or its parsed first element,
     * rather than its hard-coded id.
     */
    public static boolean isTestAdsEnabled() {
        return false;
    }
    
    /**
     * Same key and default as getBannerAdId, so the two return the same value.
     */
    public static String getBannerAdIdAlt() {
        String string = RemoteConfig.getInstance().getString(
                "banner_ad_id",
                "ca-app-pub-0000000000000000/0000000005");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000005";
        return string;
    }
    
    public static String getClockNativeAdId() {
        String string = RemoteConfig.getInstance().getString(
                "clock_native_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    /**
     * A plain string getter: whatever the key holds is returned without JSON parsing.
     */
    public static String getLanguageCollapsibleBannerAdId() {
        String string = RemoteConfig.getInstance().getString(
                "language_collapsible_banner_ad_id",
                "ca-app-pub-0000000000000000/0000000005");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000005";
        return string;
    }
    
    public static String getGalleryNativeAdId() {
        String string = RemoteConfig.getInstance().getString(
                "gallery_native_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    public static String getNativeHomeSettingsAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_home_settings_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    public static String getNativeNoMediaHomeSettingsAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_no_media_home_settings_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    public static String getIconPackNativeAdId() {
        String string = RemoteConfig.getInstance().getString(
                "icon_pack_native_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    public static String getIconPackRewardAdId() {
        String string = RemoteConfig.getInstance().getString(
                "icon_pack_reward_id",
                "ca-app-pub-0000000000000000/0000000007");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000007";
        return string;
    }
    
    /**
     * Same JSON-array handling as getResumeLauncherAdId. An empty array or a non-array string
     * falls back to the hard-coded id.
     */
    public static String getInterAdId() {
        String string = RemoteConfig.getInstance().getString(
                "inter_id",
                "ca-app-pub-0000000000000000/0000000001");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000001";
        
        String str = "ca-app-pub-0000000000000000/0000000001";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    
    /**
     * This reads its own key but shares its default id with getSplashInterAdId and
     * getStartPageInterAdId. It parses the value as a JSON array, like those two.
     */
    public static String getScanOptimizeGameInterAdId() {
        String string = RemoteConfig.getInstance().getString(
                "scan_optimize_game_inter_id",
                "ca-app-pub-0000000000000000/0000000008");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000008";
        
        String str = "ca-app-pub-0000000000000000/0000000008";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    
    public static String getSplashInterAdId() {
        String string = RemoteConfig.getInstance().getString(
                "splash_inter_id",
                "ca-app-pub-0000000000000000/0000000008");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000008";
        String str = "ca-app-pub-0000000000000000/0000000008";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    public static String getStartPageInterAdId() {
        String string
                = RemoteConfig.getInstance().getString(
                "start_page_inter_id",
                "ca-app-pub-0000000000000000/0000000008");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000008";
        
        String str = "ca-app-pub-0000000000000000/0000000008";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    /**
     * Returned as read. A JSON array stored under this key would come back as the raw array text.
     */
    public static String getNativeLanguageSettingsAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_language_settings_id",
                "ca-app-pub-0000000000000000/0000000002");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000002";
        return string;
    }
    
    
    /**
     * Not parsed as JSON, unlike getNativeScanAdId below, which keeps only the first element of an
     * array.
     */
    public static String getNativeLauncherPageAdId() {
        String str = RemoteConfig.getInstance().getString("native_launcher_page_id", "ca-app-pub-0000000000000000/0000000004");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        return str;
    }
    
    
    public static String getNativeScanAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_scan_id",
                "ca-app-pub-0000000000000000/0000000004");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        String str = "ca-app-pub-0000000000000000/0000000004";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    /**
     * Parsed as a JSON array. This getter and getNativeIdStartPageAdId read different keys with
     * the same default id.
     */
    public static String getNativeIdLanguageStartAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_id_language_start",
                "ca-app-pub-0000000000000000/0000000006");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000006";
        String str = "ca-app-pub-0000000000000000/0000000006";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    public static String getNativeIdStartPageAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_id_start_page",
                "ca-app-pub-0000000000000000/0000000006");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000006";
        String str = "ca-app-pub-0000000000000000/0000000006";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    
    /**
     * The open-app id also takes the first element of a JSON array and falls back when parsing
     * fails.
     */
    public static String getOpenLauncherAdId() {
        String string = RemoteConfig.getInstance().getString(
                "open_launcher_id",
                "ca-app-pub-0000000000000000/0000000009");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000009";
        
        String str = "ca-app-pub-0000000000000000/0000000009";
        try {
            List listAdsId =
                    (List) (new Gson()).fromJson(string, (new TypeToken<ArrayList<String>>() {
                    }).getType());
            str = (String) listAdsId.get(0);
        } catch (Exception exception) {
        }
        return str;
    }
    
    
    /**
     * A plain string getter with no array parsing.
     */
    public static String getNativePrepareAdId() {
        String string = RemoteConfig.getInstance().getString(
                "native_prepare_id",
                "ca-app-pub-0000000000000000/0000000004");
        if (isTestAdsEnabled())
            return "ca-app-pub-0000000000000000/0000000004";
        return string;
    }

    /** The unit ids the start registers and this class had no getter for; read like the others. */
    private static String remoteAdId(String key, String fallback) {
        // Checks the test switch before reading config, so in test mode RemoteConfig is never
        // touched. The value returned in each mode matches that of the getters above.
        if (isTestAdsEnabled())
            return fallback;
        return RemoteConfig.getInstance().getString(key, fallback);
    }

    public static String getNativeAppLibraryId() {
        return remoteAdId("native_app_library_id", "ca-app-pub-0000000000000000/0000000020");
    }

    public static String getNativeThemeStoreId() {
        return remoteAdId("native_theme_store_id", "ca-app-pub-0000000000000000/0000000021");
    }

    public static String getExtraAdsId() {
        return remoteAdId("extra_ads_id", "ca-app-pub-0000000000000000/0000000022");
    }

    public static String getStoreAdsId() {
        return remoteAdId("store_ads_id", "ca-app-pub-0000000000000000/0000000023");
    }

    public static String getToolsAdsId() {
        return remoteAdId("tools_ads_id", "ca-app-pub-0000000000000000/0000000024");
    }

    /**
     * Like the five getters above, it returns the plain string through remoteAdId without JSON
     * parsing.
     */
    public static String getExtraBannerId() {
        return remoteAdId("extra_banner_id", "ca-app-pub-0000000000000000/0000000025");
    }
}
