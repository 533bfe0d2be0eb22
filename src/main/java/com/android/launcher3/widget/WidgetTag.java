package com.android.launcher3.widget;

import com.android.launcher3.ResizableProviderInfo;

/** The tag of a widget preview: the provider a long press on it adds. */
public class WidgetTag {
    public final ResizableProviderInfo info;

    public WidgetTag(ResizableProviderInfo info) {
        this.info = info;
    }
}
