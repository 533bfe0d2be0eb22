package app.launcher;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entries live in static fields, so every caller of INSTANCE sees the same values for the whole
 * process.
 */
public final class ServiceLocator {
    /**
     * The fields are public, so code can assign them directly and skip the setters' Intrinsics.checkNotNullParameter call.
     */
    public static Function1 launcherAppState;
    public static Function1 launcherAppCompat;
    public static Function1 iconProvider;
    public static Function1 launcherIcons;
    public static Function1 weatherRepository;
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
     * Returns the stored entry. When it is unset, Intrinsics.throwUninitializedPropertyAccessException is called with the property name, and null
     * is returned only if that call returns.
     */
    public final Function1 getLauncherAppState() {
        Function1 function1 = launcherAppState;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getLauncherAppState");
        return null;
    }

    /**
     * Each setter passes its argument to Intrinsics.checkNotNullParameter first, so the field is replaced only after that
     * call returns.
     */
    public final void setLauncherAppState(Function1 getLauncherAppState) {
        Intrinsics.checkNotNullParameter(getLauncherAppState, "<set-?>");
        launcherAppState = getLauncherAppState;
    }

    public final Function1 getLauncherAppCompat() {
        Function1 function1 = launcherAppCompat;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getLauncherAppCompat");
        return null;
    }

    public final void setLauncherAppCompat(Function1 getLauncherAppCompat) {
        Intrinsics.checkNotNullParameter(getLauncherAppCompat, "<set-?>");
        launcherAppCompat = getLauncherAppCompat;
    }

    public final Function1 getIconProvider() {
        Function1 function1 = iconProvider;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getIconProvider");
        return null;
    }

    public final void setIconProvider(Function1 getIconProvider) {
        Intrinsics.checkNotNullParameter(getIconProvider, "<set-?>");
        iconProvider = getIconProvider;
    }

    public final Function1 getLauncherIcons() {
        Function1 function1 = launcherIcons;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getLauncherIcons");
        return null;
    }

    public final void setLauncherIcons(Function1 getLauncherIcons) {
        Intrinsics.checkNotNullParameter(getLauncherIcons, "<set-?>");
        launcherIcons = getLauncherIcons;
    }

    public final Function1 getWeatherRepository() {
        Function1 function1 = weatherRepository;
        if (function1 != null) {
            return function1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("getWeatherRepository");
        return null;
    }

    public final void setWeatherRepository(Function1 getWeatherRepository) {
        Intrinsics.checkNotNullParameter(getWeatherRepository, "<set-?>");
        weatherRepository = getWeatherRepository;
    }
}
