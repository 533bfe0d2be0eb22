/*
 * Drives the Firebase messaging service with hand-built push payloads under Robolectric and checks
 * what it posts or starts. Each test builds a RemoteMessage from a Bundle that carries a "type"
 * key and an "intent_screen" key, and passes it to onMessageReceived on a service that Robolectric
 * created. It then reads the posted notifications through the shadow NotificationManager and
 * follows each content PendingIntent to the activity it would open. The shared process lifecycle
 * is started before every test and stopped after it, so the service sees the launcher in the
 * foreground. The purchase test toggles a process-wide ad-policy flag and resets it, and the
 * forecast test first fills the weather cache from a local weather server.
 */
package com.android.launcher3.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.launcher3.Launcher;
import com.android.launcher3.feature.clock.LoadingClockActivity;
import com.android.launcher3.feature.weather.LoadingWeatherActivity;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.theme.LoadingThemePackActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.qualalin.adapter.billing.PurchaseActivity;

import policy.AdPolicy;
import weatherserver.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Both keys are always put, so a push that needs no screen passes an empty string rather than
     * leaving the key out.
     */
    private static RemoteMessage push(String type, String screen) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("intent_screen", screen);
        return new RemoteMessage(data);
    }

    /**
     * The shadow records every notify call, so the tests can count and inspect posted
     * notifications without a status bar.
     */
    private static ShadowNotificationManager notifications(Application app) {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * The cast holds because ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, and the
     * registry is what lets the tests send lifecycle events by hand.
     */
    private static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    /**
     * The launcher comes to the foreground. The process lifecycle is one for all the tests of this JVM, and the host
     * creates no manifest provider, so the test moves it as lifecycle-process does for a started activity.
     */
    @Before
    public void launcherInForeground() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @After
    public void launcherInBackground() {
        // Each test ends with the process stopped, so the next test's ON_START begins from the
        // same state.
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** A "noti" push to the running launcher posts a notification that opens the screen it names. */
    @Test
    public void notiPushPostsNotificationOpeningItsScreen() {
        Application app = RuntimeEnvironment.getApplication();

        // setupService creates the service and runs its onCreate before the push is handed
        // straight to onMessageReceived.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("noti", "clock"));

        // Exactly one entry is expected, so a "noti" push with the "clock" screen must post a
        // single notification.
        assertEquals(1, notifications(app).size());
        Notification notification = notifications(app).getAllNotifications().get(0);
        // The saved intent is the one wrapped by the PendingIntent, and its component shows which
        // screen a tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingClockActivity.class.getName(), opened.getComponent().getClassName());
        // The channel id is asserted too, because from Android 8 on a notification posted to a
        // channel that was never created is not shown.
        assertEquals("launcher_ios", notification.getChannelId());
    }

    /** The purchase offer goes to unpaid users only. */
    @Test
    public void purchasePushReachesUnpaidUsersOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // One service instance handles both pushes, so the purchase flag is the only thing that
        // differs between them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        try {
            // AdPolicy is a process-wide object, and this flag would leak into later tests, so the
            // finally block always puts it back to false.
            AdPolicy.INSTANCE.setLifetimePurchased(true);
            service.onMessageReceived(push("noti", "purchase"));
            // With a lifetime purchase recorded, the purchase push must post nothing at all.
            assertTrue(notifications(app).getAllNotifications().isEmpty());

            AdPolicy.INSTANCE.setLifetimePurchased(false);
            service.onMessageReceived(push("noti", "purchase"));
            // Nothing was posted by the first push, so index 0 is this push's notification, and it
            // must open the purchase screen.
            Notification notification = notifications(app).getAllNotifications().get(0);
            assertEquals(PurchaseActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        } finally {
            AdPolicy.INSTANCE.setLifetimePurchased(false);
        }
    }

    /** Pack pushes open the theme pack on their own tab. */
    @Test
    public void packPushesOpenTheThemePackOnTheirTab() {
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // Both pack types are expected to open the same loading activity and to differ only in the
        // tab extra.
        service.onMessageReceived(push("noti", "icon_pack"));
        service.onMessageReceived(push("noti", "wallpaper_pack"));

        List<Notification> posted = notifications(app).getAllNotifications();
        assertEquals(2, posted.size());
        // Tabs are stored by list position and then sorted, so the check does not depend on the
        // order the shadow returns. For example, [2, 1] sorts to [1, 2]. A push without the extra
        // would leave its default of -1 in the array and fail the check.
        int[] tabs = new int[2];
        for (Notification notification : posted) {
            Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(LoadingThemePackActivity.class.getName(), opened.getComponent().getClassName());
            tabs[posted.indexOf(notification)] = opened.getIntExtra("extra_theme_nav", -1);
        }
        Arrays.sort(tabs);
        assertArrayEquals(new int[]{1, 2}, tabs);
    }

    /**
     * An in_app_update push to the launcher in the foreground runs the update check on the
     * home screen, as the settings hub does: with no store here, the check fails and the review it
     * falls back to fails too.
     */
    @Test
    public void inAppUpdatePushRunsTheUpdateCheck() throws Exception {
        // A set-up Launcher must exist for the check to run on the home screen, and the log is
        // cleared afterwards so only output caused by the push is read.
        Robolectric.buildActivity(Launcher.class).setup();
        ShadowLog.clear();

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("in_app_update", ""));
        // This is a bounded poll of at most 200 rounds, each of which idles the main looper and
        // then sleeps 25 ms, so the wait lasts about 5 seconds at most. It stops at the first
        // SettingIOS log line.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("SettingIOS").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // The exact message is compared, trailing space included, so any change to that log text
        // breaks this test.
        assertEquals("task on error ", ShadowLog.getLogsForTag("SettingIOS").get(0).msg);
    }

    /** A forecast push shows the cached forecast, opening the weather screen. */
    @Test
    public void forecastPushShowsTheCachedForecast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A local weather server answers the forecast request, and it is stopped in finally even
        // when an assertion fails.
        WeatherServer server = WeatherServer.start();
        try {
            // The repository singleton is cleared by reflection so that obtain builds a new one
            // for this test's application, not one left by an earlier test.
            Field instance = WeatherRepository.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // Granting coarse location and setting a fused last-known fix gives the repository a
            // place to ask the forecast for.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            Location location = new Location(LocationManager.FUSED_PROVIDER);
            location.setLatitude(40.42);
            location.setLongitude(-3.70);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.FUSED_PROVIDER, location);
            WeatherRepository repository = WeatherRepository.Companion.obtain(app);
            repository.loadWeather();
            // This is the same bounded poll, and it ends once a forecast is cached. The push is
            // sent only afterwards, because it is expected to show the cached forecast.
            for (int i = 0; i < 200 && repository.getCachedWeather() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("weather_forecast", ""));
            // Idling once lets any work the service posted to the main looper run before the
            // notification is read.
            shadowOf(Looper.getMainLooper()).idle();

            // The forecast notification is looked up by id 1001. getNotification gives null when
            // no notification has that id, so a missing one fails on the next line.
            Notification notification = notifications(app).getNotification(1001);
            assertEquals(LoadingWeatherActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
