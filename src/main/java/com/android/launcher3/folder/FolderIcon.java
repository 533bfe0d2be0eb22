package com.android.launcher3.folder;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A folder's icon on a page; edit mode wobbles it like an app icon.
 */
public class FolderIcon extends FrameLayout {
    public FolderIcon(Context context) {
        super(context);
    }
}
