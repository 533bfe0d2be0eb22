package app.launcher;

import android.content.Context;

import yc.l_2;

import zc.n_2;

/**
 * Entries live in static fields, so every caller of INSTANCE sees the same values for the whole
 * process.
 */
public final class ServiceLocator {
    /**
     * The fields are public, so code can assign them directly and skip the setters' n_2.f call.
     */
    public static l_2 launcherAppState;
    public static l_2 launcherAppCompat;
    public static l_2 iconProvider;
    public static l_2 launcherIcons;
    public static l_2 weatherRepository;
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    /*
     * The application registers each service under its class name; the readers ask for it by
     * its role: app preferences draw the app icons, the icon pack manager holds the launcher
     * state, the pooled icon factory makes the launcher icons.
     */
    public final void registerAppPreferences(kotlin.jvm.functions.Function1<Context, ?> factory) {
        setIconProvider(c -> factory.invoke((Context) c));
    }

    public final void registerIconPackManager(kotlin.jvm.functions.Function1<Context, ?> factory) {
        setLauncherAppState(c -> factory.invoke((Context) c));
    }

    public final void registerLauncherAppsCompat(kotlin.jvm.functions.Function1<Context, ?> factory) {
        setLauncherAppCompat(c -> factory.invoke((Context) c));
    }

    public final void registerIconBitmapPool(kotlin.jvm.functions.Function1<Context, ?> factory) {
        setLauncherIcons(c -> factory.invoke((Context) c));
    }

    public final void registerWeatherRepository(kotlin.jvm.functions.Function1<Context, ?> factory) {
        setWeatherRepository(c -> factory.invoke((Context) c));
    }

    /**
     * Returns the stored entry. When it is unset, n_2.s is called with the property name, and null
     * is returned only if that call returns.
     */
    public final l_2 getLauncherAppState() {
        l_2 function1 = launcherAppState;
        if (function1 != null) {
            return function1;
        }
        n_2.s("getLauncherAppState");
        return null;
    }

    /**
     * Each setter passes its argument to n_2.f first, so the field is replaced only after that
     * call returns.
     */
    public final void setLauncherAppState(l_2 getLauncherAppState) {
        n_2.f(getLauncherAppState, "<set-?>");
        launcherAppState = getLauncherAppState;
    }

    public final l_2 getLauncherAppCompat() {
        l_2 function1 = launcherAppCompat;
        if (function1 != null) {
            return function1;
        }
        n_2.s("getLauncherAppCompat");
        return null;
    }

    public final void setLauncherAppCompat(l_2 getLauncherAppCompat) {
        n_2.f(getLauncherAppCompat, "<set-?>");
        launcherAppCompat = getLauncherAppCompat;
    }

    public final l_2 getIconProvider() {
        l_2 function1 = iconProvider;
        if (function1 != null) {
            return function1;
        }
        n_2.s("getIconProvider");
        return null;
    }

    public final void setIconProvider(l_2 getIconProvider) {
        n_2.f(getIconProvider, "<set-?>");
        iconProvider = getIconProvider;
    }

    public final l_2 getLauncherIcons() {
        l_2 function1 = launcherIcons;
        if (function1 != null) {
            return function1;
        }
        n_2.s("getLauncherIcons");
        return null;
    }

    public final void setLauncherIcons(l_2 getLauncherIcons) {
        n_2.f(getLauncherIcons, "<set-?>");
        launcherIcons = getLauncherIcons;
    }

    public final l_2 getWeatherRepository() {
        l_2 function1 = weatherRepository;
        if (function1 != null) {
            return function1;
        }
        n_2.s("getWeatherRepository");
        return null;
    }

    public final void setWeatherRepository(l_2 getWeatherRepository) {
        n_2.f(getWeatherRepository, "<set-?>");
        weatherRepository = getWeatherRepository;
    }
}
