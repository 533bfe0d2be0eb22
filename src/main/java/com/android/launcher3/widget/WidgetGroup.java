package com.android.launcher3.widget;

import java.util.List;

import widget.model.PackageItemInfo;

/** The widgets picked from the widgets list: an app's, or a category of the launcher's own. */
public class WidgetGroup {
    public final PackageItemInfo appInfo;
    public final List widgets;
    /** The widget shown first. */
    public int selectedIndex;

    public WidgetGroup(PackageItemInfo appInfo, List widgets) {
        this.appInfo = appInfo;
        this.widgets = widgets;
    }
}
