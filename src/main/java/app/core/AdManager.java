/*
 * Keeps one process-wide registry of ad components: named load, start and show interstitials,
 * named banners and native ads, and single managers for resume, app-open, open, reward, splash and
 * banner configs. Components arrive through the put and set methods and leave through the getters.
 * Most getters first ask AdPolicy.policy.isDisabled() and hand out a placeholder while ads are
 * off. Interstitials and the resume, open and reward managers are also recorded in allAds, which
 * isAnyAdLoaded scans. The constructor seeds each interstitial map with a placeholder under its
 * default name, so default lookups work before anything is registered.
 */
package app.core;

import ads.banner.BannerAds;
import ads.banner.HiddenBannerAds;
import app.ads.ActivityLifecycleListener;
import app.ads.AdListener;
import app.ads.DefaultActivityLifecycleListener;
import app.ads.DefaultAdListener;
import app.config.AdsConfig;
import app.config.EmptyAdsConfig;
import app.handler.ActivityHandler;
import app.handler.DefaultActivityHandler;
import app.init.Initializer;
import app.init.NoOpInitializer;
import app.interstitial.EmptyInterstitial;
import app.interstitial.EmptySuggestionConfig;
import app.interstitial.InterstitialAd;
import app.interstitial.SuggestionConfig;
import app.renvito.LoadableAd;
import policy.AdPolicy;
import app.reward.EmptyRewardAdManager;
import app.reward.RewardAdManager;
import availability.AdsChecker;
import consent.ConsentManager;
import banner.BannerController;
import banner.BannerListener;
import banner.DefaultBannerListener;
import banner.LifecycleBannerListener;
import banner.NoOpBanner;
import banner.VisibilityBannerListener;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    /**
     * Created lazily by getInstance.
     */
    private static volatile AdManager instance;
    /**
     * Placeholder returned by the show getters while ads are disabled or when no show interstitial
     * has the requested name.
     */
    private final SuggestionConfig emptyShowInterstitial = new EmptySuggestionConfig();
    /**
     * Placeholder shared by the load and start getters for the same two cases.
     */
    private final InterstitialAd emptyLoadInterstitial = new EmptyInterstitial();
    /**
     * Ads from the interstitial puts and from the open, resume and reward setters, keyed by name;
     * this is the only map isAnyAdLoaded reads. Load, start and show interstitials share this key
     * space, so a name used in two of those maps keeps only the last put here.
     */
    private final HashMap<String, LoadableAd> allAds = new HashMap<>();

    /**
     * Name to InterstitialAd for loading; the raw map is cast back on each read.
     */
    private final Map loadInterstitials = new HashMap<>();

    private final Map startInterstitials = new HashMap<>();

    private final Map showInterstitials = new HashMap<>();

    /**
     * Handed out while ads are on; nativeAdsFallback replaces it while they are off.
     */
    private LifecycleBannerListener nativeAds = new VisibilityBannerListener();
    private LifecycleBannerListener nativeAdsFallback = new VisibilityBannerListener();
    private final Map nativeAdsByName = new HashMap();
    private final BannerListener emptyNativeAd = new DefaultBannerListener();
    /**
     * Name to BannerController; getBanner releases and drops an entry when asked for it while ads
     * are disabled.
     */
    private final Map bannersByName = new HashMap();
    /**
     * Per-name slot caches made on demand by cache(String), whatever the ad policy says.
     */
    private final Map<String, Map<String, Object>> caches = new HashMap<>();
    private final BannerController emptyBanner = new NoOpBanner();
    private ActivityLifecycleListener resumeAdsManager = new DefaultActivityLifecycleListener();
    private ActivityLifecycleListener resumeAdsManagerFallback = new DefaultActivityLifecycleListener();
    private ActivityHandler appOpenAds = new DefaultActivityHandler();
    private ActivityHandler appOpenAdsFallback = new DefaultActivityHandler();
    private AdListener openAdsManager = new DefaultAdListener();
    private AdListener openAdsFallback = new DefaultAdListener();
    private BannerAds mainAdsConfig = new HiddenBannerAds();
    private BannerAds secondaryAdsConfig = new HiddenBannerAds();
    /**
     * Returned instead of mainAdsConfig or adsConfigFallback while ads are disabled.
     */
    private BannerAds emptyAdsConfig = new HiddenBannerAds();
    private BannerAds adsConfigFallback = new HiddenBannerAds();
    private AdsConfig bannerAds = new EmptyAdsConfig();
    private AdsConfig bannerAdsFallback = new EmptyAdsConfig();
    private Initializer splashAds = new NoOpInitializer();
    private Initializer splashAdsFallback = new NoOpInitializer();
    private RewardAdManager rewardManager = new EmptyRewardAdManager();
    private RewardAdManager rewardManagerFallback = new EmptyRewardAdManager();

    private final AdsChecker adsChecker = new AdsChecker();
    private final ConsentManager consentManager = new ConsentManager();
    /** The ad SDK's helpers registered at start (initAds); held for the SDK, read by no screen. */
    private Object activityTracker;
    private Object crossPromotion;
    private Object revenueTracker;
    private Object nativeProvider;

    public AdsChecker getAdsChecker() {
        return adsChecker;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    public void setActivityTracker(Object tracker) {
        this.activityTracker = tracker;
    }

    public void setCrossPromotion(Object crossPromotion) {
        this.crossPromotion = crossPromotion;
    }

    public void setRevenueTracker(Object revenueTracker) {
        this.revenueTracker = revenueTracker;
    }

    public void setNativeProvider(Object nativeProvider) {
        this.nativeProvider = nativeProvider;
    }

    private AdManager() {
        // These seed entries are not put into allAds, so they do not count in isAnyAdLoaded.
        loadInterstitials.put("default-load-inter", new EmptyInterstitial());
        startInterstitials.put("default-start-inter", new EmptyInterstitial());
        showInterstitials.put("default-show-inter", new EmptySuggestionConfig());
    }

    public BannerAds getAdsConfigFallback() {
        if (AdPolicy.policy.isDisabled()) {
            return emptyAdsConfig;
        }
        return adsConfigFallback;
    }

    public BannerController getBanner(String name) {
        // With no banner under the name, getOrDefault yields emptyBanner, so while ads are
        // disabled release() is then called on the placeholder itself.
        BannerController banner = (BannerController) bannersByName.getOrDefault(name, emptyBanner);
        // While ads are disabled the registered banner is released and the placeholder is handed out.
        if (AdPolicy.policy.isDisabled()) {
            if (banner != null) banner.release();
            // Once removed, the name keeps yielding the placeholder after ads are re-enabled until
            // putBanner registers a banner again.
            bannersByName.remove(name);
            banner = emptyBanner;
        }
        return banner;
    }

    public InterstitialAd getLoadInterstitial() {
        if (AdPolicy.policy.isDisabled()) return emptyLoadInterstitial;
        return getLoadInterstitial("default-load-inter");
    }

    /** The default load interstitial, under the name the feature screens call it. */
    public InterstitialAd getInterLoadManager() {
        return getLoadInterstitial();
    }

    /** The default load interstitial, under the name the icon-pack screens call it. */
    public InterstitialAd getInterstitialAd() {
        return getLoadInterstitial();
    }

    /** A named cache of loaded ads by slot ("main-8"); screens drop their slots when they close. */
    public Map<String, Object> cache(String name) {
        // The first call for a name makes an empty map; later calls return that same map, so all
        // callers share and change one map.
        return caches.computeIfAbsent(name, k -> new HashMap<>());
    }

    public InterstitialAd getLoadInterstitial(String name) {
        if (AdPolicy.policy.isDisabled()) return emptyLoadInterstitial;
        // Unknown names also yield emptyLoadInterstitial, so a caller cannot tell a missing name
        // from disabled ads.
        return (InterstitialAd) loadInterstitials.getOrDefault(name, emptyLoadInterstitial);
    }

    public ActivityLifecycleListener getResumeAdsManager() {
        if (AdPolicy.policy.isDisabled()) return resumeAdsManagerFallback;
        return resumeAdsManager;
    }

    public RewardAdManager getRewardManager() {
        if (AdPolicy.policy.isDisabled()) return rewardManagerFallback;
        return rewardManager;
    }

    public BannerAds getSecondaryAdsConfig() {
        if (AdPolicy.policy.isDisabled()) {
            // Unlike the other disabled paths, this returns a fresh HiddenBannerAds on each call
            // rather than a held instance.
            return new HiddenBannerAds();
        }
        return secondaryAdsConfig;
    }

    /**
     * The lock is taken on every call, even after the instance exists.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public InterstitialAd getStartInterstitial() {
        if (AdPolicy.policy.isDisabled()) return emptyLoadInterstitial;
        return getStartInterstitial("default-start-inter");
    }

    public InterstitialAd getStartInterstitial(String name) {
        if (AdPolicy.policy.isDisabled()) return emptyLoadInterstitial;
        return (InterstitialAd) startInterstitials.getOrDefault(name, emptyLoadInterstitial);
    }

    public boolean isAnyAdLoaded() {
        if (AdPolicy.policy.isDisabled()) return false;
        // True as soon as one ad in allAds reports loaded; an empty allAds gives false.
        return allAds.values().stream().anyMatch(LoadableAd::isLoaded);
    }

    public LifecycleBannerListener getNativeAds() {
        if (AdPolicy.policy.isDisabled()) return nativeAdsFallback;
        return nativeAds;
    }

    public Initializer getSplashAds() {
        if (AdPolicy.policy.isDisabled()) return splashAdsFallback;
        return splashAds;
    }

    public BannerAds getMainAdsConfig() {
        if (AdPolicy.policy.isDisabled()) return emptyAdsConfig;
        return mainAdsConfig;
    }

    public BannerListener getNativeAd(String name) {
        BannerListener banner = (BannerListener) nativeAdsByName.getOrDefault(name, emptyNativeAd);
        if (AdPolicy.policy.isDisabled()) {
            // Same release-and-drop rule as getBanner, here on nativeAdsByName; only putNativeAd
            // brings an entry back.
            if (banner != null) banner.release();
            nativeAdsByName.remove(name);
            banner = emptyNativeAd;
        }
        return banner;
    }

    public ActivityHandler getAppOpenAds() {
        if (AdPolicy.policy.isDisabled()) return appOpenAdsFallback;
        return appOpenAds;
    }

    public void setBannerAds(AdsConfig banners) {
        this.bannerAds = banners;
    }

    public void setLoadInterstitial(InterstitialAd inter) {
        // Goes through putLoadInterstitial so the default also lands in allAds.
        this.putLoadInterstitial("default-load-inter", inter);
    }

    public void putBanner(String name, BannerController banner) {
        // Replaces any banner already under the name without releasing it.
        this.bannersByName.put(name, banner);
    }

    public void putNativeAd(String name, BannerListener banner) {
        this.nativeAdsByName.put(name, banner);
    }

    public void putLoadInterstitial(String name, InterstitialAd inter) {
        // A repeated name overwrites in both maps; allAds may already hold a start or show
        // interstitial under it, which is then replaced.
        this.allAds.put(name, inter);
        this.loadInterstitials.put(name, inter);
    }

    public SuggestionConfig getShowInterstitial() {
        if (AdPolicy.policy.isDisabled()) return emptyShowInterstitial;
        return getShowInterstitial("default-show-inter");
    }

    public SuggestionConfig getShowInterstitial(String name) {
        if (AdPolicy.policy.isDisabled()) return emptyShowInterstitial;
        return (SuggestionConfig) showInterstitials.getOrDefault(name, emptyShowInterstitial);
    }

    public AdListener getOpenAdsManager() {
        if (AdPolicy.policy.isDisabled()) return openAdsFallback;
        return openAdsManager;
    }

    public void setAdsConfigFallback(BannerAds fb) {
        this.adsConfigFallback = fb;
    }

    public void setAppOpenAds(ActivityHandler ao) {
        this.appOpenAds = ao;
    }

    public void setMainAdsConfig(BannerAds mainCfg) {
        this.mainAdsConfig = mainCfg;
    }

    public void setNativeAds(LifecycleBannerListener na) {
        this.nativeAds = na;
    }

    public void setOpenAdsManager(AdListener openAdsManager) {
        // The fixed key lets isAnyAdLoaded see this manager; allAds holds LoadableAd values, so
        // the argument is stored as one.
        this.allAds.put("OpenAdsManager", openAdsManager);
        this.openAdsManager = openAdsManager;
    }

    public void setShowInterstitial(SuggestionConfig inter) {
        this.putShowInterstitial("default-show-inter", inter);
    }

    public void putShowInterstitial(String name, SuggestionConfig inter) {
        this.allAds.put(name, inter);
        // Same shared-key rule as putLoadInterstitial.
        this.showInterstitials.put(name, inter);
    }

    public void setResumeAdsManager(ActivityLifecycleListener resumeAdsManager) {
        this.allAds.put("ResumeAdsManager", resumeAdsManager);
        this.resumeAdsManager = resumeAdsManager;
    }

    public void setRewardManager(RewardAdManager rewardManager) {
        this.allAds.put("RewardManager", rewardManager);
        this.rewardManager = rewardManager;
    }

    public void setSecondaryAdsConfig(BannerAds secondaryAds) {
        this.secondaryAdsConfig = secondaryAds;
    }

    public void setSplashAds(Initializer splashAds) {
        this.splashAds = splashAds;
    }

    public void setStartInterstitial(InterstitialAd startInterstitialAd) {
        this.putStartInterstitial("default-start-inter", startInterstitialAd);
    }

    public void putStartInterstitial(String name, InterstitialAd startInterstitialAd) {
        this.allAds.put(name, startInterstitialAd);
        // Same shared-key rule as putLoadInterstitial.
        this.startInterstitials.put(name, startInterstitialAd);
    }
}
