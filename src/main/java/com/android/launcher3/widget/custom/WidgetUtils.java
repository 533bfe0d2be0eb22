/*
 * Builds the launcher's own widget provider infos from a fixed table, keeps them in one static map
 * keyed by component, and answers lookups by type id, by component, or as an ordered list. Every
 * lookup takes the map's lock and fills the map first if it is empty. The first call after
 * startup, or after resetWidgetCache, therefore rebuilds the infos with the context's current
 * strings.
 */
package com.android.launcher3.widget.custom;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.R;
import com.android.launcher3.widget.photo.PhotoWidgetConfigActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's own widget providers. Their infos carry translated labels and descriptions, so
 * they are built once and dropped whenever the app language changes.
 */
public final class WidgetUtils {
    /**
     * Insertion order follows the CUSTOM_WIDGETS table, and getCustomProviders passes that order
     * on; the map itself is the lock for all reads, rebuilds and clears.
     */
    private static final Map<ComponentName, AppWidgetProviderInfo> PROVIDER_CACHE = new java.util.LinkedHashMap<>();

    private WidgetUtils() {
    }

    /**
     * Only empties the map; the infos are rebuilt lazily on the next lookup, not here.
     */
    public static void resetWidgetCache() {
        synchronized (PROVIDER_CACHE) {
            PROVIDER_CACHE.clear();
        }
    }

    /** The component of the launcher's own widget of this type, or null when none is known. */
    public static ComponentName resolveProvider(Context context, int typeId) {
        synchronized (PROVIDER_CACHE) {
            loadProviders(context);
            // A linear scan in table order; a type id absent from the table, such as 7, returns
            // null.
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
            loadProviders(context);
            // A null component skips the map lookup, and a component not built here also yields
            // null.
            AppWidgetProviderInfo info = provider == null ? null : PROVIDER_CACHE.get(provider);
            return info instanceof CustomProviderInfo ? (CustomProviderInfo) info : null;
        }
    }

    /** The launcher's own widgets, in the order the widget sheet lists them. */
    public static java.util.List<CustomProviderInfo> getCustomProviders(Context context) {
        // A new list is made on each call and filled under the lock, so callers may change it
        // without touching the cache.
        java.util.List<CustomProviderInfo> list = new java.util.ArrayList<>();
        synchronized (PROVIDER_CACHE) {
            loadProviders(context);
            for (AppWidgetProviderInfo info : PROVIDER_CACHE.values()) {
                if (info instanceof CustomProviderInfo) list.add((CustomProviderInfo) info);
            }
        }
        return list;
    }

    // typeId, layout, spanX, spanY, title, and 1 where adding it runs the photo configure step
    private static final int[][] CUSTOM_WIDGETS = {
            {13, R.layout.widget_clock_small, 2, 2, R.string.widget_clock_title, 0},
            {14, R.layout.widget_four_clocks, 2, 2, R.string.widget_world_clock_title, 0},
            {15, R.layout.widget_clock_medium, 4, 2, R.string.widget_world_clock_title, 0},
            {1, R.layout.widget_weather_small, 2, 2, R.string.widget_weather_title, 0},
            {2, R.layout.widget_weather_medium, 4, 2, R.string.widget_weather_title, 0},
            {3, R.layout.widget_weather_large, 4, 4, R.string.widget_weather_title, 0},
            {4, R.layout.widget_calendar_today, 2, 2, R.string.widget_calendar_title, 0},
            {5, R.layout.widget_calendar_medium, 4, 2, R.string.widget_calendar_title, 0},
            {6, R.layout.widget_calendar_month, 2, 2, R.string.widget_calendar_title, 0},
            {10, R.layout.widget_photo_small, 2, 2, R.string.widget_photo_title, 1},
            {11, R.layout.widget_photo_medium, 4, 2, R.string.widget_photo_title, 1},
            {12, R.layout.widget_photo_large, 4, 4, R.string.widget_photo_title, 1},
            {16, R.layout.widget_battery, 2, 2, R.string.widget_battery_title, 0},
            {17, R.layout.widget_suggestion_small, 2, 2, R.string.widget_suggestion_title, 0},
            {18, R.layout.widget_suggestion_medium, 4, 2, R.string.widget_suggestion_title, 0},
    };

    private static void loadProviders(Context context) {
        // Callers hold the lock, so one thread fills the map while others wait; a map that is not
        // empty is never refilled here.
        if (!PROVIDER_CACHE.isEmpty()) return;
        for (int[] w : CUSTOM_WIDGETS) {
            CustomProviderInfo info = new CustomProviderInfo();
            info.typeId = w[0];
            // The component's class part is a name made from the type id, such as custom_widget_13
            // for type 13, and it serves as the map key.
            info.provider = new ComponentName(context.getPackageName(), "custom_widget_" + w[0]);
            info.initialLayout = w[1];
            // Minimum, maximum and current span all equal the table's size, such as 4 by 2 for
            // type 15.
            info.spanX = info.minSpanX = info.maxSpanX = w[2];
            info.spanY = info.minSpanY = info.maxSpanY = w[3];
            info.title = context.getString(w[4]);
            info.description = context.getString(R.string.widget_size, w[2], w[3]);
            // Rows flagged 1 (types 10, 11 and 12) both need and allow configuration, with the
            // photo configure activity as their configure screen.
            if (w[5] == 1) {
                info.needsConfigure = info.isConfigurable = true;
                info.configure = new ComponentName(context, PhotoWidgetConfigActivity.class);
            }
            PROVIDER_CACHE.put(info.provider, info);
        }
    }
}
