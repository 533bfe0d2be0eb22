package com.android.launcher3.widget.custom;

import android.content.Context;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;

import widget.model.PackageItemInfo;

/**
 * The categories the launcher's own widgets are grouped in on the widgets list, each with the
 * type ids of its widgets. NONE holds the types that belong to no category.
 */
public enum CustomSpanUtils {
    NONE(0),
    CLOCK(R.string.widget_clock_title, 13, 14, 15),
    WEATHER(R.string.widget_weather_title, 1, 2, 3),
    CALENDAR(R.string.widget_calendar_title, 4, 5, 6),
    PHOTO(R.string.widget_photo_title, 10, 11, 12),
    BATTERY(R.string.widget_battery_title, 16),
    SUGGESTION(R.string.widget_suggestion_title, 17, 18);

    private final int titleRes;
    private final int[] widgetIds;

    CustomSpanUtils(int titleRes, int... widgetIds) {
        this.titleRes = titleRes;
        this.widgetIds = widgetIds;
    }

    public int[] getWidgetIds() {
        return widgetIds;
    }

    /** The category's row: its title and the launcher's icon, standing for the launcher's own package. */
    public PackageItemInfo createIconInfo(Context context, int iconSize) {
        PackageItemInfo info = new PackageItemInfo(context.getPackageName());
        info.title = titleRes == 0 ? "" : context.getString(titleRes);
        info.bitmap = FeatureFlags.createIconBitmap(context, context.getApplicationInfo().loadIcon(context.getPackageManager()));
        return info;
    }

    /** The category a widget type belongs to. */
    public static CustomSpanUtils fromTypeId(int typeId) {
        for (CustomSpanUtils category : values()) {
            for (int id : category.widgetIds) {
                if (id == typeId) return category;
            }
        }
        return NONE;
    }
}
