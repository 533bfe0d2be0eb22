/*
 * Turns Firebase push messages and cached weather data into system notifications on one channel
 * that createChannel registers on API 26 and above, so that call should come before any
 * notification is posted. handleMessage reads the optional notification payload for title, text
 * and image. It then uses the data field intent_screen to pick the activity to open, its small
 * icon, a PendingIntent request code and an optional theme pack tab, and posts through
 * buildNotification. showWeatherNotification reads the cached city and forecast and posts through
 * buildWeatherNotification after a delay on the main thread. Push notifications take increasing
 * ids from a shared counter, while the weather one always reuses a fixed id.
 */
package app.notify;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.launcher3.LauncherApplication;
import com.android.launcher3.LoadingLauncherActivity;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;
import com.android.launcher3.feature.clock.LoadingClockActivity;
import com.android.launcher3.feature.gallery.LoadingGalleryActivity;
import com.android.launcher3.feature.weather.LoadingWeatherActivity;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.theme.LoadingThemePackActivity;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.RemoteMessage;
import com.qualalin.adapter.billing.PurchaseActivity;
import com.qualalin.settings.wallpaper.WallpaperSettingsActivity;
import policy.AdPolicy;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppNotifications {
    /**
     * Process-wide counter behind nextNotificationId; it starts at 0 and restarts with the
     * process, so ids are unique only within one process run.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    /**
     * Builds a high-priority, auto-cancelling push notification. With a null largeIcon it is a
     * plain title-and-text notification; with a bitmap, the image is also shown as the big picture
     * when the notification is expanded.
     */
    private static Notification buildNotification(Context context, String title, String message, Bitmap largeIcon, int smallIcon, PendingIntent pendingIntent) {
        // The channel id must match the one in createChannel, because on API 26 and above a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "launcher_ios")
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setVisibility(1)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH);

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeIcon).bigLargeIcon(largeIcon));
        }

        return builder.build();
    }

    /**
     * Registers the channel that both builders use. Below API 26 channels do not exist, so nothing
     * happens. Calling it again with the same id is allowed and does not reset settings the user
     * has changed.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_channel_name);
            String description = context.getString(R.string.app_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = NotificationChannelFactory.createNotificationChannel("launcher_ios", name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.enableLights(true);
            // Private lockscreen visibility hides the notification's content on a secure lock
            // screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Weather variant: the small icon is the condition icon passed in, the large icon is always
     * the app logo decoded from resources, and priority is low instead of high.
     */
    private static Notification buildWeatherNotification(Context context, String title, String message, PendingIntent pendingIntent, int smallIcon) {
        return new NotificationCompat.Builder(context, "launcher_ios")
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.launcher_ios_logo))
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setVisibility(1)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_LOW)
                .build();
    }

    /**
     * Each call returns a new id: 1 on the first call, then 2, 3 and so on. incrementAndGet keeps
     * this correct across threads, and distinct ids stop one push from replacing another.
     */
    public static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }

    /**
     * Shows at most one notification per push. Nothing is posted when notifications are turned
     * off, when the data map is empty, or when intent_screen is missing or matches none of the
     * known screens, because screenClass then stays null.
     */
    public static void handleMessage(Context context, RemoteMessage message) {
        if (!FeatureFlags.isNotificationEnabled(context)) {
            return;
        }

        Log.d("AppNotifications", "From: " + message.getFrom());

        Map<String, String> data = message.getData();
        // A missing key yields the empty string, which the check below treats as no target screen.
        String screenDst = data.getOrDefault("intent_screen", "");

        String title = context.getString(R.string.app_name);
        String content = "";
        Uri imgUrl = null;

        RemoteMessage.Notification body = message.getNotification();
        // Values from the notification payload replace the app-name title and the empty text; a
        // data-only message keeps those defaults and has no image.
        if (body != null) {
            title = body.getTitle();
            content = body.getBody();
            imgUrl = body.getImageUrl();
        }

        if (!data.isEmpty()) {
            Log.d("AppNotifications", "Check data notification: " + data);

            Class<?> screenClass = null;
            int intentScreenId = 0;
            int titleId = 0;
            // -1 means the intent gets no tab extra.
            int screenNav = -1;
            // Map the target screen to its activity, small icon and theme tab
            if (screenDst != null && !screenDst.isEmpty()) {
                // Example: icon_pack opens LoadingThemePackActivity with request code 4 and tab 1,
                // while wallpaper_pack opens the same activity with request code 9 and tab 2.
                // Every screen here has its own request code.
                switch (screenDst) {
                    case "main": {
                        titleId = R.drawable.ic_noti_logo;
                        screenClass = LoadingLauncherActivity.class;
                        intentScreenId = 7;
                        break;
                    }

                    case "theme_pack": {
                        titleId = R.drawable.ic_noti_theme;
                        screenClass = LoadingThemePackActivity.class;
                        intentScreenId = 10;
                        screenNav = 0;
                        break;
                    }

                    case "gallery": {
                        titleId = R.drawable.ic_noti_gallery;
                        screenClass = LoadingGalleryActivity.class;
                        intentScreenId = 3;
                        break;
                    }

                    case "wallpaper": {
                        titleId = R.drawable.ic_noti_wallpaper;
                        screenClass = WallpaperSettingsActivity.class;
                        intentScreenId = 6;
                        break;
                    }

                    case "wallpaper_pack": {
                        titleId = R.drawable.ic_noti_wallpaper;
                        screenClass = LoadingThemePackActivity.class;
                        intentScreenId = 9;
                        screenNav = 2;
                        break;
                    }

                    case "icon_pack": {
                        titleId = R.drawable.ic_noti_icon;
                        screenClass = LoadingThemePackActivity.class;
                        intentScreenId = 4;
                        screenNav = 1;
                        break;
                    }

                    case "clock": {
                        titleId = R.drawable.ic_noti_clock;
                        screenClass = LoadingClockActivity.class;
                        intentScreenId = 2;
                        break;
                    }

                    case "weather": {
                        titleId = R.drawable.ic_noti_weather;
                        screenClass = LoadingWeatherActivity.class;
                        intentScreenId = 8;
                        break;
                    }

                    case "purchase": {
                        // The purchase screen is offered only while ads are not disabled;
                        // otherwise screenClass stays null and the push is dropped.
                        if (!AdPolicy.INSTANCE.isDisabled()) {
                            titleId = R.drawable.ic_noti_logo;
                            screenClass = PurchaseActivity.class;
                            intentScreenId = 5;
                        }
                        break;
                    }
                }
            }

            Log.d("AppNotifications", "showNotification: " + intentScreenId + " " + screenClass + " " + title);

            if (screenClass != null) {
                try {
                    Bitmap bitmapImg = null;
                    if (imgUrl != null) {
                        try {
                            // get() blocks until the image has loaded, so this call belongs on a
                            // background thread. skipMemoryCache leaves the image out of Glide's
                            // memory cache.
                            bitmapImg = (Bitmap) ((RequestBuilder) Glide
                                    .with(context)
                                    .asBitmap()
                                    .skipMemoryCache(true))
                                    .load(imgUrl)
                                    .submit()
                                    .get();
                        } catch (ExecutionException | InterruptedException e) {
                            // A failed load is only logged, and the notification still goes out
                            // with a null bitmap, so it has no picture.
                            Log.e("AppNotifications", "showNotification: ", e);
                        }
                    }

                    Intent intent = new Intent(context, screenClass);
                    // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK
                    // then removes any activities already in that task, so the target screen opens
                    // on its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // The theme pack's tab: 0 themes, 1 icon packs, 2 wallpapers.
                    if (screenNav > -1) {
                        intent.putExtra("extra_theme_nav", screenNav);
                    }

                    // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above. The screen id is the
                    // request code, so pushes to one activity on other tabs keep their own intents.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, intentScreenId, intent, PendingIntent.FLAG_IMMUTABLE);

                    Notification notification = buildNotification(context, title, content, bitmapImg, titleId, pendingIntent);

                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    Log.d("AppNotifications", "showNotification: noti");

                    notificationManager.notify(nextNotificationId(), notification);
                } catch (Exception e) {
                    // Any failure while building or posting is logged as a warning and the push is
                    // dropped instead of propagating to the caller.
                    Log.w("AppNotifications", "showNotification: ", e);
                }
            }
        }
    }

    /**
     * Posts a weather summary after delay milliseconds. It does so only if the app is in the
     * foreground both now and when the delay ends, notifications are enabled, and both a cached
     * city and a cached forecast exist. The application context must be a LauncherApplication, or
     * the cast throws.
     */
    public static void showWeatherNotification(Context mContext, long delay) {
        Log.d("AppNotifications", "Weather notification");

        if (!((LauncherApplication) mContext.getApplicationContext()).isForeground()) return;
        if (!FeatureFlags.isNotificationEnabled(mContext)) return;

        WeatherRepository weatherRepository = WeatherRepository.Companion.obtain(mContext);
        ItemCity city = weatherRepository.getCachedCity();
        ItemWeather weather = weatherRepository.getCachedWeather();

        if (city == null || weather == null) return;

        // The delayed task holds the application context instead of mContext, so a short-lived
        // caller is not kept alive for the whole delay.
        Context appContext = mContext.getApplicationContext();

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Checked again because the app may have left the foreground during the delay.
            if (!((LauncherApplication) appContext).isForeground()) {
                return;
            }

            try {
                Intent intent = new Intent(appContext, LoadingWeatherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                // The content line takes the first entries of the daily maximum and minimum
                // temperature lists and a description of the current weather code. An empty list
                // throws, which is caught below, so nothing is shown.
                Notification notification = buildWeatherNotification(appContext,
                        appContext.getString(R.string.weather_noti_title, city.getName()),
                        appContext.getString(R.string.weather_noti_content,
                                WeatherBitmapRenderer.formatTemperature(appContext, weather.getDaily().getTemperature2mMax().get(0)),
                                WeatherBitmapRenderer.formatTemperature(appContext, weather.getDaily().getTemperature2mMin().get(0)),
                                WeatherBitmapRenderer.getWeatherDescription(appContext, weather.getCurrent().getWeatherCode())),
                        pendingIntent,
                        WeatherBitmapRenderer.getWeatherIconResId(weather.getCurrent().getWeatherCode())
                );

                NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
                // The fixed id 1001 makes each weather notification replace the previous one
                // instead of stacking.
                notificationManager.notify(1001, notification);
            } catch (Exception e) {
                Log.e("AppNotifications", "Error show weather notification");
            }

        }, delay);
    }
}
