/*
 * Static helpers and flags computed once at class load. The static initializer sets the API-level
 * booleans and a debug-build flag. A shared thread pool is sized from the CPU count, and there are
 * lists of clock and calendar package names. The small utilities clamp an int, rasterise a
 * drawable, read the status bar height and detect the Play Store.
 */
package app.util;

import app.view.DimenResources;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class SystemUtils {
    public static final boolean featureEnabledL = true;
    public static final boolean featureEnabledM = true;
    public static final boolean featureEnabledN = true;
    public static final boolean isApi25;
    public static final boolean isApi26;
    public static final boolean isApi27;
    public static final boolean isApi28;
    public static final boolean isApi33;
    public static final boolean isApi35;
    public static final boolean isDebugBuild;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Example with 4 CPUs: at most 9 threads. Every thread ends after 1 second idle.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = (cpuCount * 2) + 1;
    /**
     * Static initializers run in textual order, so maxPoolSize must be declared above this line.
     * If it were declared below, it would still read 0 here and the pool constructor would throw.
     */
    public static final Executor executor = newExecutor();

    private static ThreadPoolExecutor newExecutor() {
        // Core and maximum size both equal maxPoolSize and the queue is unbounded. The pool
        // therefore grows to that many threads, and further tasks wait in the queue rather than
        // being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Lets even core threads exit after the one-second keep-alive, so an idle pool holds no
        // threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    private static final Matrix scratchMatrixA = new Matrix();
    private static final Matrix scratchMatrixB = new Matrix();
    private static final float[] scratchFloats = new float[2];
    private static final int[] scratchInts = new int[2];
    private static final int[] scratchOffsets = new int[2];
    public static final String[] clockPackages = {"com.sec.android.app.clockpackage", "com.google.android.deskclock", "com.android.deskclock", "com.lge.clock", "com.sonyericsson.organizer"};
    public static final String[] calendarPackages = {"com.google.android.calendar", "com.samsung.android.calendar"};
    private static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

    static {
        // The SDK level is read once. Each flag is true on its API level and on every later one.
        int i = Build.VERSION.SDK_INT;
        isApi28 = i >= 28;
        isApi27 = i >= 27;
        isApi26 = i >= 26;
        isApi25 = i >= 25;
        isApi33 = i >= 33;
        isApi35 = i >= 35;
        String lowerCase = Build.TYPE.toLowerCase();
        // "userdebug" contains "debug" and counts as a debug build. "user" does not.
        isDebugBuild = lowerCase.contains("debug") || lowerCase.equals("eng");
    }

    /**
     * Limits i to the range i2..i3. For example, clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0.
     * If i2 is greater than i3, the result is i2.
     */
    public static final int clamp(int i, int i2, int i3) {
        return Math.max(i2, Math.min(i, i3));
    }

    public static final Bitmap drawableToBitmap(Drawable drawable) {
        // 157 px is used for a side the drawable has no intrinsic size for
        int i = 157;
        if (drawable.getIntrinsicWidth() > 0) {
            i = drawable.getIntrinsicWidth();
        }
        int i2 = 157;
        if (drawable.getIntrinsicHeight() > 0) {
            i2 = drawable.getIntrinsicHeight();
        }
        // ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable to fill the bitmap. This overwrites the drawable's own bounds as
        // a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static final int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. A result of 0 means it was
        // not found, and the app's own default dimension is used instead.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            Resources resources2 = context.getResources();
            return resources2.getDimensionPixelSize(identifier);
        }
        Resources resources3 = context.getResources();
        return resources3.getDimensionPixelSize(DimenResources.defaultStatusBarHeight);
    }

    /**
     * Returns true only when the Play Store package has a launch intent that resolves to at least
     * one activity. Any exception during the check is treated as the store being present.
     */
    public static final boolean hasPlayStore(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.android.vending");
            if (launchIntentForPackage != null) {
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(launchIntentForPackage, PackageManager.MATCH_DEFAULT_ONLY);
                return !queryIntentActivities.isEmpty();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
