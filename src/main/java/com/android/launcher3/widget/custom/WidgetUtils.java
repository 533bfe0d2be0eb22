package com.android.launcher3.widget.custom;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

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

    /** The component of the launcher's own widget of this type, or null when none is known. */
    public static ComponentName resolveProvider(Context context, int typeId) {
        synchronized (PROVIDER_CACHE) {
            for (Map.Entry<ComponentName, AppWidgetProviderInfo> e : PROVIDER_CACHE.entrySet()) {
                if (e.getValue() instanceof CustomProviderInfo
                        && ((CustomProviderInfo) e.getValue()).typeId == typeId) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** The info of the launcher's own widget provider, or null for any other component. */
    public static CustomProviderInfo getProviderInfo(Context context, ComponentName provider) {
        synchronized (PROVIDER_CACHE) {
            AppWidgetProviderInfo info = provider == null ? null : PROVIDER_CACHE.get(provider);
            return info instanceof CustomProviderInfo ? (CustomProviderInfo) info : null;
        }
    }
}
