package com.android.launcher3.widget.custom;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's own widget providers. Their infos carry translated labels and descriptions, so
 * they are built once and dropped whenever the app language changes.
 */
public final class WidgetUtils {
    private static final Map<ComponentName, AppWidgetProviderInfo> PROVIDER_CACHE = new HashMap<>();

    private WidgetUtils() {
    }

    public static void resetWidgetCache() {
        synchronized (PROVIDER_CACHE) {
            PROVIDER_CACHE.clear();
        }
    }
}
