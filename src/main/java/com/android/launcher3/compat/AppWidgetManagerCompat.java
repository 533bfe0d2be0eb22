package com.android.launcher3.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.android.launcher3.util.NotificationInfo;

import java.util.List;

/** The installed widget providers, from the system's AppWidgetManager. */
public class AppWidgetManagerCompat {
    private final AppWidgetManager appWidgetManager;

    private AppWidgetManagerCompat(Context context) {
        appWidgetManager = AppWidgetManager.getInstance(context);
    }

    /** A view of the system service of the context's application. */
    public static AppWidgetManagerCompat getInstance(Context context) {
        return new AppWidgetManagerCompat(context.getApplicationContext());
    }

    /** The providers of the package and user in packageUser, or all providers when it is null. */
    public List<AppWidgetProviderInfo> getAllProviders(NotificationInfo packageUser) {
        if (packageUser == null) {
            return appWidgetManager.getInstalledProviders();
        }
        return appWidgetManager.getInstalledProvidersForPackage(packageUser.packageName, packageUser.user);
    }
}
