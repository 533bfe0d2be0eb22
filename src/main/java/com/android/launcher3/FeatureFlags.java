package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Build-time switches of the launcher, and the small helpers the launcher's classes share.
 */
public final class FeatureFlags {
    public static final String PREFS_NAME = "com.android.launcher3.prefs";

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    public static final boolean ATLEAST_TIRAMISU = ATLEAST_T;
    public static final boolean IS_AT_LEAST_T = ATLEAST_T;
    public static final boolean IS_ANDROID_13_OR_ABOVE = ATLEAST_T;
    public static final boolean IME_ANIMATION_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean INSETS_ENABLED = true;
    public static final boolean useInsetsPadding = INSETS_ENABLED;
    public static final boolean USE_MEASURED_CLIP = false;
    public static final boolean receiverExportedEnabled = ATLEAST_T;
    public static final boolean requiresNotificationPermission = ATLEAST_T;
    /** Big-picture notifications show the large icon while collapsed from API 31 on. */
    public static final boolean bigPictureCollapsed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    /** Local config overrides of the remote config are synced into it. */
    private static final boolean SYNC_ENABLED = true;
    /** Whether the workspace stays drawn under the zero page. */
    private static final boolean WORKSPACE_ON_ZERO_PAGE = false;
    /** Whether the weather widgets and screen fetch forecasts. */
    private static final boolean WEATHER_ENABLED = true;

    private FeatureFlags() {
    }

    public static boolean isSyncEnabled() {
        return SYNC_ENABLED;
    }

    public static boolean isWeatherEnabled(Context context) {
        return WEATHER_ENABLED;
    }

    /** Glass and gradient views blur the wallpaper when the blur effect (General settings) is on. */
    public static boolean isBlurSupported(Context context) {
        return Utilities.shouldLoadWallpaperBitmap(context);
    }

    public static boolean isWorkspaceVisibleOnZeroPage(Launcher launcher) {
        return WORKSPACE_ON_ZERO_PAGE;
    }

    /** The launcher's own preferences. */
    /** The search results' web row (handed on as "clear history"): the query in the browser. */
    public static android.content.Intent getClearHistoryIntent(Context context, String query) {
        return searchIntent("https://www.google.com/search?q=", query);
    }

    /** The search results' store row (handed on as "reload"): the query in the app store. */
    public static android.content.Intent getReloadIntent(Context context, String query) {
        return searchIntent("market://search?q=", query);
    }

    /** The search results' maps row (handed on as "more apps"): the query on the map. */
    public static android.content.Intent getMoreAppsIntent(Context context, String query) {
        return searchIntent("geo:0,0?q=", query);
    }

    private static android.content.Intent searchIntent(String base, String query) {
        return new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(base + android.net.Uri.encode(query == null ? "" : query)))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The app's label, or the package name when it is not installed. */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /** The column count, at most maxColumns. */
    public static int boundColumns(int columns, int maxColumns) {
        return Math.min(columns, maxColumns);
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** 0-23 as two digits: 7 gives "07". */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String formatHour(int hour) {
        return formatTwoDigits(hour) + ":00";
    }

    /** The short name of a Calendar.DAY_OF_WEEK value in the context's locale. */
    public static String getDayOfWeekName(Context context, int dayOfWeek) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new DateFormatSymbols(locale).getShortWeekdays()[dayOfWeek];
    }

    /** A bitmap from the app's assets, or null when it can't be read. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Draws the drawable at the launcher's icon size. */
    public static Bitmap createIconBitmap(Context context, Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /** The applied icon pack's icon for the component, or null when the pack has none for it. */
    public static Bitmap createIconPackBitmap(Context context, Drawable drawable, String label,
            iconpack.IconPack iconPack, String componentName) {
        return iconPack.getIcon(componentName);
    }
}
