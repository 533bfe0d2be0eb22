package com.android.launcher3.widget.custom;

import com.android.launcher3.ResizableProviderInfo;

/**
 * The info of one of the launcher's own widgets (drawn by a CustomWidgetView from initialLayout):
 * its type id, title and description as the widgets list shows them.
 */
public class CustomProviderInfo extends ResizableProviderInfo {
    public int typeId;
    public CharSequence title;
    public CharSequence description;
    /** The widget opens its configure screen (configure) when added, if it allows it. */
    public boolean needsConfigure;
    public boolean isConfigurable;
}
