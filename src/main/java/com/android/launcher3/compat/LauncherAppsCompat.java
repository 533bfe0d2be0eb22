package com.android.launcher3.compat;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.util.NotificationInfo;

import app.launcher.ActivityListProvider;

import java.util.ArrayList;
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

    /**
     * The activities that make a shortcut for the home screen (widgets list "shortcuts"), of the
     * package and user in packageUser, or of every package of this user when it is null.
     */
    public List<ShortcutConfigActivityInfo> getCustomShortcutActivityList(NotificationInfo packageUser) {
        List<ShortcutConfigActivityInfo> result = new ArrayList<>();
        String packageName = packageUser == null ? null : packageUser.packageName;
        UserHandle user = packageUser == null ? Process.myUserHandle() : packageUser.user;
        for (LauncherActivityInfo info : launcherApps.getShortcutConfigActivityList(packageName, user)) {
            result.add(new ShortcutConfigActivityInfo(info));
        }
        return result;
    }
}
