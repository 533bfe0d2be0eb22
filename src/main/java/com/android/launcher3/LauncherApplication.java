/*
 * Process-wide setup and lifecycle hub. onCreate sets up RemoteConfig, which can be overlaid with
 * local preference overrides that listeners keep in step. It also sets up analytics, ads,
 * language, notifications and many static settings holders. It then registers itself for process
 * lifecycle and activity callbacks. Each process start sets the foreground flag and fetches remote
 * config at most once an hour; the fetch callback, refreshTrackingConfig, reapplies analytics
 * flags, the notification schedule, the pending shortcut and banner loading. Activity callbacks
 * are forwarded to the resume-ads manager, and getResources forces the chosen app language onto
 * the returned Resources.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics3.Analytics;
import cache.ImageCache;
import app.core.AdManager;
import app.core.ConfigBootstrap;
import app.core.RemoteConfig;
import app.di2.AppDependencies;
import gallery.GalleryRepository;
import app.icon.AppLaunchState;
import app.icon.ThemeProviderConfig;
import init.ModuleInitializer;
import com.qualalin.base.startpage.language.LanguageItem;
import language.LanguageManager;
import app.launcher.ServiceLocator;
import launcher.SortModeConverter;
import app.notify.AppNotifications;
import policy.AdPolicy;
import policy.ServerEndpoints;
import prefs.LocalConfigPrefs;
import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.LauncherPrefs;
import search.SearchManager;

import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.ads.SplashAdsKt;
import com.android.launcher3.remove.UninstallFeedbackActivity;
import com.android.launcher3.util.ContextUtilsKt;
import com.android.launcher3.widget.custom.WidgetUtils;
import com.android.launcher3.worker.NotificationTopThemeWorker;
import com.qualalin.adapter.config.local.ConfigItem;
import com.qualalin.finder.utils.SearchHistoryManager;

import java.util.Collections;
import java.util.Locale;
import java.util.function.BiConsumer;

public class LauncherApplication extends Application implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks, androidx.work.Configuration.Provider
{
    /**
     * Wall-clock milliseconds of the last config bootstrap or fetch. Starting at zero means the
     * first process start fetches unless the bootstrap in onCreate succeeded.
     */
    private long lastCheckTime = 0; // tránh fetch quá nhiều
    /**
     * Tracks the whole process, not a single activity: it is set on ProcessLifecycleOwner start
     * and cleared on stop.
     */
    private boolean foreground;

    /**
     * Starts with an empty code, so getResources leaves the resources untouched until onCreate
     * loads the real language.
     */
    private LanguageItem languageState = new LanguageItem(0, "", "");

    /**
     * Both listeners live in fields because SharedPreferences holds its listeners only weakly; a
     * lambda passed inline could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener languageListener =
            (sharedPreferences, key) -> onLanguageChanged(sharedPreferences, key);

    private SharedPreferences.OnSharedPreferenceChangeListener localConfigListener =
            (sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key);

    /**
     * Set once a LoadingLauncherActivity has been created; after that, every config refresh
     * rebuilds the shortcut as well.
     */
    private boolean shortcutPending = false;

    /**
     * Only runs on API 25 and above, where ShortcutManager exists. When the remote flag is on, the
     * uninstall shortcut is withdrawn; otherwise it is rebuilt under the same id, so both branches
     * act on one entry.
     */
    private void addShortcutRemoveLauncher() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (RemoteConfig.getInstance().getBoolean("disable_shortcut_remove_launcher")){
                try {
                    shortcutManager.removeDynamicShortcuts(Collections.singletonList("shortcut_remove_app"));
                }catch (Exception e){
                    Log.e("LauncherApplication", "addShortcutRemoveLauncher: ", e);
                }
            } else {
                Intent intent = new Intent(this, UninstallFeedbackActivity.class);
                intent.setAction(Intent.ACTION_VIEW);

                ShortcutInfo shortcut = new ShortcutInfo.Builder(this,"shortcut_remove_app")
                        .setShortLabel(getString(R.string.remove_app))
                        .setLongLabel(getString(R.string.remove_app))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_uninstall_shortcut))
                        .setIntent(intent)
                        .build();

                if (shortcutManager != null) {
                    try {
                        shortcutManager.removeDynamicShortcuts(Collections.singletonList("shortcut_remove_app"));
                        // setDynamicShortcuts replaces the whole dynamic set, leaving this
                        // shortcut as the only dynamic entry.
                        shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcut));
                    }catch (Exception e){
                        Log.e("LauncherApplication", "addShortcutRemoveLauncher: ", e);
                    }
                }
            }

        }
    }

    /**
     * Copies every stored local preference into RemoteConfig as an override, skipping the on/off
     * flag itself. Only Boolean, String and Long values are copied; values of any other type, such
     * as Integer or Float, are ignored.
     */
    private void syncLocalConfig() {
        LocalConfigPrefs.getPreferences(this)
                .getAll()
                .forEach(new BiConsumer<String, Object>() {
                    @Override
                    public void accept(String key, Object value) {
                        if ("pref_use_local_config".equals(key)) return; // bỏ qua cờ flag
                        if (value instanceof Boolean) {
                            RemoteConfig.getInstance().putOverride(new ConfigItem.BooleanItem(key, (Boolean) value));
                        } else if (value instanceof String) {
                            RemoteConfig.getInstance().putOverride(new ConfigItem.StringItem(key, (String) value));
                        } else if (value instanceof Long) {
                            RemoteConfig.getInstance().putOverride(new ConfigItem.LongItem(key, (Long) value));
                        }
                    }
                });
    }

    /**
     * Only the selected-language key matters. The widget cache is cleared and languageState is
     * reloaded, so the next getResources call uses the new locale.
     */
    private void onLanguageChanged(SharedPreferences prefs, String key) {
        if ("language_selected".equals(key)) {
            WidgetUtils.resetWidgetCache();
            languageState = LanguageManager.findLanguage(this, true);
        }
    }

    /**
     * The flag key switches override use on or off without copying any value. Any other key is
     * synced on its own. A null key, which newer Android versions send when the preferences are
     * cleared, is skipped.
     */
    private void onPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pref_use_local_config".equals(key)) {
            RemoteConfig.getInstance()
                    .setLocalOverrideEnabled(LocalConfigPrefs.isUseLocalConfig(this));
            return;
        }

        if (key != null) {
            syncPreference(key);
        }
    }

    /**
     * Unlike syncLocalConfig, this path uses the setters. A removed key reads back as null and
     * drops its override, and so does a value of an unsupported type.
     */
    private void syncPreference(String key) {
        Object value = LocalConfigPrefs.getPreferences(this).getAll().get(key);
        if (value instanceof Boolean) {
            RemoteConfig.getInstance().setBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            RemoteConfig.getInstance().setString(key, (String) value);
        } else if (value instanceof Long) {
            RemoteConfig.getInstance().setLong(key, (Long) value);
        } else if (value == null) {
            RemoteConfig.getInstance().removeOverride(key);
        }else {
            RemoteConfig.getInstance().removeOverride(key);
        }
    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Supplies WorkManager's configuration and sets its minimum logging level to INFO.
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration cfg = res.getConfiguration();

        LocaleList systemLocales = cfg.getLocales();

        // Nothing is changed when no app language has been chosen or the configuration lists no
        // locales.
        if (languageState.getCode().isEmpty() ||
                systemLocales == null || systemLocales.isEmpty()) {
            return res;
        }

        Locale systemPrimary = systemLocales.get(0);
        Locale appLocale = languageState.getLocale();

        // The Configuration returned by getConfiguration is changed in place. After the first
        // update the primary locale equals the app locale, so later calls skip this block until
        // either one changes.
        if (appLocale != null && !systemPrimary.equals(appLocale)) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            Configuration newConfig = res.getConfiguration();
            newConfig.setLocale(appLocale);
            res.updateConfiguration(newConfig, metrics);
        }

        return res;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Runs after each hourly fetch. It passes three remote booleans straight to the analytics
     * setters, cancels or enqueues the daily notification worker, rebuilds the shortcut if one is
     * pending, and loads every banner for the launcher page with an empty callback.
     */
    public void refreshTrackingConfig() {
        Analytics.getInstance().setFirstSession(RemoteConfig.getInstance()
                .getBoolean("event_tracking_user_ads_disable"));
        Analytics.getInstance().setReady(RemoteConfig.getInstance()
                .getBoolean("event_tracking_user_action_disable"));
        Analytics.getInstance().setOptedOut(RemoteConfig.getInstance()
                .getBoolean("event_tracking_impression_disable"));

        if (RemoteConfig.getInstance().getBoolean("disable_daily_top_theme_notify")) {
            NotificationTopThemeWorker.Companion.cancelSchedule(this);
        } else {
            NotificationTopThemeWorker.Companion.enqueueSchedule(this);
        }

        if (shortcutPending) {
            addShortcutRemoveLauncher();
        }

        AdManager.getInstance().getBanner("launcher-page").loadAll(() -> { });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void moveToBackground() {
        foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void moveToForeground() {
        foreground = true;
        AdManager.getInstance().getResumeAdsManager().onAppForeground();

        // Fetch config nếu quá 1 giờ
        if (Math.abs(System.currentTimeMillis() - lastCheckTime) >= 60 * 60 * 1000) {
            RemoteConfig.getInstance().fetch(this::refreshTrackingConfig);
            lastCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * Lets other code postpone the next automatic fetch by a full hour.
     */
    public void updateLastCheckTime() {
        lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof LoadingLauncherActivity) {
            // The flag is set before the first attempt, so later refreshes apply the remote flag
            // again.
            shortcutPending = true;
            addShortcutRemoveLauncher();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AdManager.getInstance().getResumeAdsManager().onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdManager.getInstance().getResumeAdsManager().onActivityResumed(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AdManager.getInstance().getResumeAdsManager().onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AdManager.getInstance().getResumeAdsManager().onActivityStopped(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (FeatureFlags.isSyncEnabled()) {
            // The override switch is set before the values are copied, and the listener then keeps
            // later edits in step with RemoteConfig.
            RemoteConfig.getInstance().setLocalOverrideEnabled(LocalConfigPrefs.isUseLocalConfig(this));
            syncLocalConfig();
            LocalConfigPrefs.getPreferences(this)
                    .registerOnSharedPreferenceChangeListener(localConfigListener);
        }

        ServerEndpoints.INSTANCE.setBaseUrl("https://apps.vendor.example/data/launcheros/");

        AdPolicy.INSTANCE.init(this);

        if (!AdUnitIds.isPremiumUser()) {
            try {
                // From API 28, WebView in more than one process of an app needs a separate data
                // directory per process. Every process except the one named by the package gets
                // its own suffix, which must be set before that process first uses a WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = getProcessName();
                    if (!"com.iphonelauncher.ioslauncher.launcherios.ios19".equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            } catch (Exception e) {
                Log.e("LauncherApplication", "onCreate: ", e);
            }
        }

        // Tracking
        Analytics.getInstance().init(this);
        Analytics.getInstance().setEnabled(false);
        Analytics.getInstance().setInitialized(true);
        Analytics.getInstance().setDebugEnabled(false);

        // Remote config init
        try {
            // A successful bootstrap counts as a fetch, so a process start within the next hour
            // does not fetch again; if it throws, lastCheckTime stays at its earlier value.
            ConfigBootstrap.init(this);
            lastCheckTime = System.currentTimeMillis();
        }catch (Exception e){
            Log.e("LauncherApplication", "onCreate: ", e);
        }

        //ad splash
        SplashAdsKt.initAds(this);

        // From here on, process start and stop events and every activity callback reach this
        // class; activities created before this point are not reported.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);

        // The language is loaded before the listener is registered, so getResources has a valid
        // state before any change is reported.
        languageState = LanguageManager.findLanguage(this, true);
        LanguageManager.getPrefs(this).registerOnSharedPreferenceChangeListener(languageListener);

        AppNotifications.createChannel(this);

        // Keys are package/activity component strings, each mapped to a drawable resource.
        AppLaunchState.INSTANCE.getComponentMap().put("com.chess.chesscoach/com.chess.chesscoach.MainActivity", R.drawable.le_chess_coach_bg);
        AppLaunchState.INSTANCE.getComponentMap().put("com.king.candycrushsaga/com.king.candycrushsaga.CandyCrushSagaActivity", 2131231743);

        ThemeProviderConfig.INSTANCE.setAuthority(getPackageName());

        AppDependencies.INSTANCE.setAppContext(this);
        SearchManager.INSTANCE.init(this);
        SearchHistoryManager.init(this);

        ModuleInitializer.INSTANCE.init(this);
        LauncherPrefs.INSTANCE.openPrefs(this,"com.android.launcher3.prefs");
        // Static holders receive fixed build values and ad unit ids here so that code reading them
        // never needs this Application.
        AdPlacements.isPremium = AdUnitIds.isPremiumUser();
        AdPlacements.nativeHomeSettingsAdId = AdUnitIds.getNativeHomeSettingsAdId();
        AdPlacements.adsAllowed = AdUnitIds.isAdsAllowed();
        AdPlacements.versionCode = 25;
        AdPlacements.versionName = "1.2.9";
        AdPlacements.debugBuild = false;
        AdPlacements.buildType = "release";
        AdPlacements.flavor = "free";
        AdPlacements.packageName = "com.iphonelauncher.ioslauncher.launcherios.ios19";
        AdPlacements.languageSettingsAdId = AdUnitIds.getNativeLanguageSettingsAdId();
        AdPlacements.noMediaSettingsAdId = AdUnitIds.getNativeNoMediaHomeSettingsAdId();

        SortModeConverter.threshold = 40.0f;
        SortModeConverter.modeName = 1;
        SortModeConverter.modeRecent = 2;
        SortModeConverter.modeCustom = 3;
        SortModeConverter.modeSize = 4;
        SortModeConverter.modeManual = 5;

        // Services are registered last, after the singletons above have been set up.
        ContextUtilsKt.registerServices(ServiceLocator.INSTANCE, this);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Khi low memory → dọn cache
        if (level >= TRIM_MEMORY_COMPLETE) { // app bị kill gần sát
            GalleryRepository.Companion.getInstance(this).clearCache();
            ImageCache.trimCache(this);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // No-op
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // No-op
    }
}
