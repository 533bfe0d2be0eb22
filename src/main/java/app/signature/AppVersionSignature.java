/*
 * Provides one Glide cache key per package, derived from the installed version code, so cached
 * entries are tied to the app version. getVersionSignature checks the concurrent map first. Only
 * on a miss does it build an ObjectKey from getPackageInfo and getVersionString.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {
    private static final ConcurrentMap<String, Key> signatureCache =
            new ConcurrentHashMap<>();

    /**
     * Returns null, after logging, when the package manager cannot find this package.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }

        return null;
    }

    private static String getVersionString(PackageInfo info) {
        // Without package info a random UUID is used, so the key differs on every process run and
        // matches no earlier cache entry.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getVersionSignature(Context context) {
        Key result;
        String packageName = context.getPackageName();
        result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // putIfAbsent settles a race: if two threads both built a key, the one stored first is
            // returned to both, so every caller sees the same key.
            Key alreadyPresent = signatureCache.putIfAbsent(packageName, result);
            if (alreadyPresent != null) {
                result = alreadyPresent;
            }
        }
        return result;
    }

    private static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);

        String versionCode = getVersionString(packageInfo);

        return new ObjectKey(versionCode);
    }
}
