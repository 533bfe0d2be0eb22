package com.android.launcher3.touch;

import android.view.View;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/** Opens the item a clicked view carries as its tag (an app starts through the launcher). */
public class ItemClickHandler implements View.OnClickListener {
    public static final ItemClickHandler INSTANCE = new ItemClickHandler();

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            Launcher.getLauncher(v.getContext()).startActivitySafely(v, ((AppInfo) tag).getIntent(), (ItemInfo) tag);
        }
    }
}
