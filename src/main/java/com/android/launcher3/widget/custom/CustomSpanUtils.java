package com.android.launcher3.widget.custom;

import android.content.Context;

import widget.model.PackageItemInfo;

/**
 * The categories the launcher's own widgets are grouped in on the widgets list, each with the
 * type ids of its widgets. NONE holds the types that belong to no category.
 */
public enum CustomSpanUtils {
    NONE(0);

    private final int titleRes;
    private final int[] widgetIds;

    CustomSpanUtils(int titleRes, int... widgetIds) {
        this.titleRes = titleRes;
        this.widgetIds = widgetIds;
    }

    public int[] getWidgetIds() {
        return widgetIds;
    }

    /** The category's row: its title, standing for the launcher's own package. */
    public PackageItemInfo createIconInfo(Context context, int iconSize) {
        PackageItemInfo info = new PackageItemInfo(context.getPackageName());
        info.title = titleRes == 0 ? "" : context.getString(titleRes);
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
