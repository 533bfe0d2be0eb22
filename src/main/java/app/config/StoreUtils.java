/*
 * Asks PackageManager whether a package is installed, starts its launch intent, or, when it is
 * absent, opens its Play Store details page; launching and opening swallow every exception.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public abstract class StoreUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The returned info is discarded; only whether the lookup throws decides the answer.
            packageManager.getPackageInfo(packageName + "", PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // If an exception is thrown, the package is not installed
            return false;
        }
    }

    /**
     * Any failure to get or start the launch intent is ignored, so the call may do nothing.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
        }
    }

    public static void openAppOrStore(Context context, String packageName) {
        try {
            if (isPackageInstalled(context, packageName)) {
                launchApp(context, packageName);
            } else {
                // Missing package: an ACTION_VIEW intent on the https details URL, which a browser
                // or a store app can handle.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                context.startActivity(marketIntent);
            }
        } catch (Exception e) {
        }
    }
}
