package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * One item on the home screen: where it sits (container, screen, cell) and what it starts.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    /** The item's id in the launcher's store; -1 until it is stored. */
    public long id = -1;
    public int itemType = ITEM_TYPE_APPLICATION;
    public int container = CONTAINER_DESKTOP;
    public long screenId;
    public int cellX;
    public int cellY;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();

    public Intent getIntent() {
        return null;
    }

    /** The component the item starts, or null. */
    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }
}
