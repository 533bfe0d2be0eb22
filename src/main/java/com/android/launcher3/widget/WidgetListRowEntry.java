package com.android.launcher3.widget;

import java.util.List;

import widget.model.PackageItemInfo;
import widget.model.ProviderCandidate;

/** One app in the widgets list with its widgets, and the index letter it sorts under. */
public class WidgetListRowEntry {
    public final PackageItemInfo packageItem;
    public final List<ProviderCandidate> widgets;
    public String sectionName = "";

    public WidgetListRowEntry(PackageItemInfo packageItem, List<ProviderCandidate> widgets) {
        this.packageItem = packageItem;
        this.widgets = widgets;
    }
}
