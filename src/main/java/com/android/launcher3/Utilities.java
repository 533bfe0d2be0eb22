package com.android.launcher3;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Property;
import android.view.View;

/**
 * Helpers of the launcher's views.
 */
public final class Utilities {
    private Utilities() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return FeatureFlags.getPrefs(context);
    }

    /** Animates the view's property from one value to the other when forward, else back. */
    public static ObjectAnimator createAnimator(View view, Property<View, Float> property, float from, float to, boolean forward) {
        return forward ? ObjectAnimator.ofFloat(view, property, from, to) : ObjectAnimator.ofFloat(view, property, to, from);
    }

    /** Removes the item from where it sits: a zero-page widget (item type 5) leaves the page. */
    public static void deleteItem(Launcher launcher, AppInfo info, boolean animate) {
        if (info.itemType == 5) {
            launcher.getZeroPageContainer().onWidgetRemoved(info.adapterPosition);
        }
    }

    /** Fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        return FeatureFlags.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || FeatureFlags.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The system wallpaper's image is readable: storage read before Android 13, all-files access from it. */
    public static boolean canReadSystemWallpaper(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 33) {
            return FeatureFlags.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return android.os.Environment.isExternalStorageManager();
    }

    /** The blur effect (General settings) needs the wallpaper's bitmap. */
    public static boolean shouldLoadWallpaperBitmap(Context context) {
        return app.settings.launcherprefs.LauncherPrefs.INSTANCE.getPrefs(context).getBoolean("pref_blur_effect_enable", true);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        FeatureFlags.requestPermissions(activity, permissions, requestCode);
    }
}
