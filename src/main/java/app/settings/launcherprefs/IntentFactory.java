package app.settings.launcherprefs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.category2.FolderLibraryItem;
import app.icon2.IconConfigRepository;

import com.android.launcher3.AppInfo;

import com.launcherios.blur.NativeBlur;

/** Image helpers of the wallpaper screens; the app library's per-app category choice. */
public final class IntentFactory {
    private IntentFactory() {}

    /** A blurred copy of the bitmap; the bitmap itself is left as it is. */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        NativeBlur.b(copy, 25, copy.getHeight());
        return copy;
    }

    /** The system category chosen for the package in the app library, or -2 when none is. */
    public static int getPackageCategory(Context context, String packageName) {
        return LauncherPrefs.INSTANCE.getPrefs(context).getInt("system_category_of_package_" + packageName, -2);
    }

    /** Drops any category chosen for the package, so it falls back to the one it declares. */
    public static void resetCategory(Context context, String packageName) {
        LauncherPrefs.INSTANCE.getPrefs(context).edit()
                .remove("category_id_of_package_" + packageName)
                .remove("system_category_of_package_" + packageName).apply();
    }

    public static void applySystemCategory(Context context, int category, String packageName) {
        LauncherPrefs.INSTANCE.getPrefs(context).edit()
                .remove("category_id_of_package_" + packageName)
                .putInt("system_category_of_package_" + packageName, category).apply();
    }

    public static void applyCustomCategory(Context context, String packageName, FolderLibraryItem item) {
        LauncherPrefs.INSTANCE.getPrefs(context).edit()
                .remove("system_category_of_package_" + packageName)
                .putString("category_id_of_package_" + packageName, item.getFolderId()).apply();
    }

    /** The launch intent of the component, as icon configs are keyed by. */
    public static Intent createIntent(ComponentName componentName) {
        return AppInfo.makeLaunchIntent(componentName);
    }

    /** Whether the user hid the activity from the launcher (its icon config is marked hidden). */
    public static boolean isHidden(Context context, String packageName, String activityName) {
        return IconConfigRepository.Companion.getInstance(context)
                .hasIconConfig(new ComponentName(packageName, activityName));
    }

    public static void dismissDialog(Dialog dialog) {
        CategoryPrefs.dismissDialog(dialog);
    }
}
