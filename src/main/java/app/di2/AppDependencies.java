/*
 * Acts as a process-wide service locator. A single INSTANCE exposes getters, and each getter
 * builds its object on first use through a Kotlin lazy delegate and returns that same object on
 * later calls. Factories chain through the getters, so asking for the theme syncer also creates
 * the store and two database DAOs, and both wallpaper repositories share one WallpaperApi.
 * setAppContext must run before any getter whose factory needs the context, which covers the
 * repositories, DAOs and syncer. getStore, getDownloadManager, getDownloadTracker and
 * getWallpaperApi only fetch companion-provided instances and never touch the context.
 */
package app.di2;

import app.wallpaper.IconRepository;
import app.wallpaper.ThemeRepository;
import app.wallpaper.WallpaperRepository;

import store.Store;

import app.cache.CacheDao;
import app.cache.CachedIconSource;
import app.cache.ThemeCacheDao;
import app.cache.WallpaperCacheDao;

import iconpack.api.IconPackApi;

import app.icons.ThemeApi;
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi;

import sync.ThemeSyncer;

import android.content.Context;

import com.qualalin.themes.base.cache.ThemeCacheDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppDependencies {

    public static final AppDependencies INSTANCE;

    private static final Lazy configRepositoryDelegate;
    private static final Lazy storeDelegate;

    private static final Lazy wallpaperRepositoryDelegate;
    private static final Lazy themeSelectionDaoDelegate;
    private static final Lazy themeCacheDaoDelegate;
    private static final Lazy themeFileDaoDelegate;
    private static final Lazy themeSyncerDelegate;
    private static final Lazy downloadManagerDelegate;
    private static final Lazy downloadTrackerDelegate;
    private static final Lazy wallpaperApiDelegate;
    private static final Lazy fileStoreDelegate;
    private static final Lazy cacheStoreDelegate;
    private static final Lazy preferencesDelegate;
    private static final Lazy wallpaperDaoDelegate;
    /**
     * Written by setAppContext and null until then; getAppContext throws while it is null.
     */
    private static Context appContext;

    static {
        // INSTANCE is assigned before any delegate exists. Factories read it only when a getter
        // first calls getValue, which can only happen after this block finishes, so they never see
        // it null.
        AppDependencies appDependencies = new AppDependencies();
        INSTANCE = appDependencies;
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still run
        // each factory once. If a factory throws, for example because the context is not set yet,
        // nothing is cached and the next getter call retries it.
        storeDelegate = LazyKt.lazy(AppDependencies::createStore);
        configRepositoryDelegate = LazyKt.lazy(AppDependencies::createConfigRepository);
        wallpaperRepositoryDelegate = LazyKt.lazy(AppDependencies::createWallpaperRepository);
        themeSelectionDaoDelegate = LazyKt.lazy(AppDependencies::createThemeSelectionDao);
        themeCacheDaoDelegate = LazyKt.lazy(AppDependencies::createThemeCacheDao);
        themeFileDaoDelegate = LazyKt.lazy(AppDependencies::createThemeFileDao);
        wallpaperDaoDelegate = LazyKt.lazy(AppDependencies::createWallpaperDao);
        themeSyncerDelegate = LazyKt.lazy(AppDependencies::createThemeSyncer);
        downloadManagerDelegate = LazyKt.lazy(AppDependencies::createDownloadManager);
        downloadTrackerDelegate = LazyKt.lazy(AppDependencies::createDownloadTracker);
        wallpaperApiDelegate = LazyKt.lazy(AppDependencies::createWallpaperApi);
        fileStoreDelegate = LazyKt.lazy(AppDependencies::createFileStore);
        cacheStoreDelegate = LazyKt.lazy(AppDependencies::createCacheStore);
        preferencesDelegate = LazyKt.lazy(AppDependencies::createPreferences);
    }

    private AppDependencies() {
    }

    private static final Store createStore() {
        Store companion = Store.Companion.getInstance();
        return companion;
    }

    private static final IconPackApi createConfigRepository() {
        IconPackApi companion = IconPackApi.Companion.getApi();
        return companion;
    }

    /**
     * Builds the fully qualified wallpaper_pack repository, a different class from the
     * app.wallpaper one built by createPreferences, though both get the same context and the
     * shared WallpaperApi.
     */
    private static final com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository createWallpaperRepository() {
        AppDependencies appDependencies = INSTANCE;
        return new com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository(appDependencies.getAppContext(), appDependencies.getWallpaperApi());
    }

    private static final ThemeCacheDao createThemeSelectionDao() {
        AppDependencies appDependencies = INSTANCE;
        // Each DAO factory asks ThemeCacheDatabase.getDatabase for the database with the app
        // context and takes one DAO from it; here it is configDao, exposed as the theme selection
        // DAO.
        ThemeCacheDao configDao = ThemeCacheDatabase.Companion.getDatabase(appDependencies.getAppContext()).configDao();
        return configDao;
    }

    private static final CacheDao createThemeCacheDao() {
        AppDependencies appDependencies = INSTANCE;
        CacheDao themeDao = ThemeCacheDatabase.Companion.getDatabase(appDependencies.getAppContext()).themeDao();
        return themeDao;
    }

    private static final CachedIconSource createThemeFileDao() {
        AppDependencies appDependencies = INSTANCE;
        CachedIconSource categoryDao = ThemeCacheDatabase.Companion.getDatabase(appDependencies.getAppContext()).categoryDao();
        return categoryDao;
    }

    private static final WallpaperCacheDao createWallpaperDao() {
        AppDependencies appDependencies = INSTANCE;
        WallpaperCacheDao wallpaperDao = ThemeCacheDatabase.Companion.getDatabase(appDependencies.getAppContext()).wallpaperDao();
        return wallpaperDao;
    }

    private static final ThemeSyncer createThemeSyncer() {
        AppDependencies appDependencies = INSTANCE;
        // Going through the getters builds the store and both DAOs now if they were not yet
        // created, and hands the syncer the same instances that other callers receive.
        ThemeSyncer themeSyncer = new ThemeSyncer(appDependencies.getAppContext(), appDependencies.getStore(), appDependencies.getThemeSelectionDao(), appDependencies.getThemeCacheDao());
        return themeSyncer;
    }

    private static final ThemeApi createDownloadManager() {
        ThemeApi companion = ThemeApi.COMPANION.getService();
        return companion;
    }

    private static final app.icons.IconPackApi createDownloadTracker() {
        app.icons.IconPackApi companion = app.icons.IconPackApi.COMPANION.getService();
        return companion;
    }

    private static final WallpaperApi createWallpaperApi() {
        WallpaperApi companion = WallpaperApi.Companion.getApi();
        return companion;
    }

    private static final ThemeRepository createFileStore() {
        AppDependencies appDependencies = INSTANCE;
        // Wraps the ThemeApi service from getDownloadManager, so building this repository also
        // creates that service.
        return new ThemeRepository(appDependencies.getAppContext(), appDependencies.getDownloadManager());
    }

    private static final IconRepository createCacheStore() {
        AppDependencies appDependencies = INSTANCE;
        // Built around the app.icons IconPackApi service from getDownloadTracker, not the
        // iconpack.api type.
        return new IconRepository(appDependencies.getAppContext(), appDependencies.getDownloadTracker());
    }

    private static final WallpaperRepository createPreferences() {
        AppDependencies appDependencies = INSTANCE;
        return new WallpaperRepository(appDependencies.getAppContext(), appDependencies.getWallpaperApi());
    }

    public final com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository getWallpaperRepository() {
        // Each getter casts the untyped Lazy value to its declared type, and the cast matches the
        // factory wired to that delegate in the static block.
        return (com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository) wallpaperRepositoryDelegate.getValue();
    }

    public final ThemeCacheDao getThemeSelectionDao() {
        return (ThemeCacheDao) themeSelectionDaoDelegate.getValue();
    }

    public final CacheDao getThemeCacheDao() {
        return (CacheDao) themeCacheDaoDelegate.getValue();
    }

    public final CachedIconSource getThemeFileDao() {
        return (CachedIconSource) themeFileDaoDelegate.getValue();
    }

    public final WallpaperCacheDao getWallpaperDao() {
        return (WallpaperCacheDao) wallpaperDaoDelegate.getValue();
    }

    public final ThemeSyncer getThemeSyncer() {
        return (ThemeSyncer) themeSyncerDelegate.getValue();
    }

    public final ThemeApi getDownloadManager() {
        return (ThemeApi) downloadManagerDelegate.getValue();
    }

    public final app.icons.IconPackApi getDownloadTracker() {
        return (app.icons.IconPackApi) downloadTrackerDelegate.getValue();
    }

    public final WallpaperApi getWallpaperApi() {
        return (WallpaperApi) wallpaperApiDelegate.getValue();
    }

    public final ThemeRepository getFileStore() {
        return (ThemeRepository) fileStoreDelegate.getValue();
    }

    public final IconRepository getCacheStore() {
        return (IconRepository) cacheStoreDelegate.getValue();
    }

    public final WallpaperRepository getPreferences() {
        return (WallpaperRepository) preferencesDelegate.getValue();
    }

    public final void setAppContext(Context context) {
        // Calling this again replaces the context only for factories that have not run yet; lazy
        // values already built are not rebuilt.
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }

    public final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Throws Kotlin's UninitializedPropertyAccessException when setAppContext has not run, so
        // the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    public final Store getStore() {
        return (Store) storeDelegate.getValue();
    }
}
