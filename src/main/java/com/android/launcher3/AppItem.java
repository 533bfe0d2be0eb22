package com.android.launcher3;

import android.content.ComponentName;

import app.search2.AppModel;
import app.search2.AppModelSource;

/**
 * An app as search and suggestions list it: a launchable component with its label.
 */
public class AppItem extends ItemInfo implements AppModelSource {
    public ComponentName componentName;

    @Override
    public AppModel getModel() {
        return new AppModel(componentName.getPackageName(), componentName, String.valueOf(title), this);
    }
}
