package app.launcher;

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
