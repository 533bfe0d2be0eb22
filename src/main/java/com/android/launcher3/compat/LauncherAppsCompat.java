package com.android.launcher3.compat;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import app.launcher.ActivityListProvider;

import java.util.List;

/**
 * The launcher activities of installed apps, from the system's LauncherApps service.
 */
public class LauncherAppsCompat implements ActivityListProvider {
    private static LauncherAppsCompat instance;

    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return instance;
    }

    /** The launcher activities of one package, or of all packages when packageName is null. */
    @Override
    public List getActivityList(String packageName, UserHandle user) {
        return launcherApps.getActivityList(packageName, user);
    }
}
