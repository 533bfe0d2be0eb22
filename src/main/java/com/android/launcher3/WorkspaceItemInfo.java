package com.android.launcher3;

import android.content.Intent;

/**
 * A shortcut on the home screen: the intent it starts and the resource its icon comes from.
 */
public class WorkspaceItemInfo extends ItemInfo {
    public Intent intent;
    public Intent.ShortcutIconResource iconResource;

    @Override
    public Intent getIntent() {
        return intent;
    }
}
