/*
 * Keeps a map from component to icon bitmap. getIconBitmap fills the map on first request, drawing
 * the activity's icon with FeatureFlags.createIconBitmap or falling back to the shared default
 * icon, and getIcon wraps the cached bitmap in a new drawable on each call. removePackage drops a
 * package's entries so they are drawn again next time. The map and the lazily built default icon
 * are guarded by the instance lock through synchronized methods. getTitleAndIconForApp works on a
 * package instead and does not touch the map.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import widget.model.PackageItemInfo;

/**
 * Icons of the launcher activities, drawn once at the launcher's icon size and kept in memory
 * per component.
 */
public class IconCache implements app.launcher.IconCache {
    private final Context context;
    private final Map<ComponentName, Bitmap> icons = new HashMap<>();
    private BitmapInfo defaultIcon;

    public IconCache(Context context) {
        // The application context keeps the cache from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void cacheIcon(ComponentName componentName, Bitmap icon) {
        // Replaces any bitmap already stored for the component.
        icons.put(componentName, icon);
    }

    @Override
    public Drawable getIcon(LauncherActivityInfo activity) {
        // Each call makes a new drawable that shares the cached bitmap.
        return new BitmapDrawable(context.getResources(), getIconBitmap(activity));
    }

    /** The cached bitmap of the activity's icon; drawn and cached on first use. */
    public synchronized Bitmap getIconBitmap(LauncherActivityInfo activity) {
        ComponentName cn = activity.getComponentName();
        Bitmap bitmap = icons.get(cn);
        if (bitmap == null) {
            Drawable drawable = activity.getIcon(0);
            // An activity with no icon gets the default bitmap, which is one object shared by
            // every such component.
            bitmap = drawable == null ? getDefaultIcon(activity.getUser()).icon
                    : FeatureFlags.createIconBitmap(context, drawable);
            // A default icon is cached too, so it stays until cacheIcon or removePackage replaces
            // or drops it.
            icons.put(cn, bitmap);
        }
        return bitmap;
    }

    @Override
    public synchronized void removePackage(String packageName, UserHandle user) {
        // Keys hold no user, so the user argument does not narrow what is removed.
        Iterator<ComponentName> it = icons.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().getPackageName().equals(packageName)) it.remove();
        }
    }

    /** The system's default app icon. */
    public synchronized BitmapInfo getDefaultIcon(UserHandle user) {
        if (defaultIcon == null) {
            Drawable drawable = context.getPackageManager().getDefaultActivityIcon();
            // Built once per cache with a fixed gray colour; the user argument does not change it.
            defaultIcon = new BitmapInfo(FeatureFlags.createIconBitmap(context, drawable), Color.GRAY);
        }
        return defaultIcon;
    }

    /** Gives the package's row (the widgets list) the app's label and icon. */
    public void getTitleAndIconForApp(PackageItemInfo info, boolean useLowResIcon) {
        // Loads the label and icon from the package manager on every call, outside the lock.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo app = pm.getApplicationInfo(info.packageName, 0);
            info.title = app.loadLabel(pm);
            info.bitmap = FeatureFlags.createIconBitmap(context, app.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            info.title = info.packageName;
            info.bitmap = getDefaultIcon(info.user).icon;
        }
    }
}
