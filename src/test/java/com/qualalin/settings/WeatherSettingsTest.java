/*
 * Tests the weather settings reached from the hub, against a local weather server started for each
 * test. Setup clears the WeatherRepository singleton through reflection and registers its factory
 * with ServiceLocator. It then opens the hub, taps the weather row and builds WeatherActivity from
 * the intent the hub started. Tests read choices back through WeatherRepository.obtain, and the
 * last one draws SunsetView on a counting canvas.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.launcher.ServiceLocator;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import com.qualalin.settings.weather.WeatherActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import weatherserver.WeatherServer;

/** The weather row opens the unit and refresh settings; choices are stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {
    /**
     * Started before and stopped after every test.
     */
    private WeatherServer server;
    private WeatherActivity activity;

    @Before
    public void open() throws Exception {
        server = WeatherServer.start();
        java.lang.reflect.Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static instance field makes the next obtain build a fresh repository instead
        // of reusing one from an earlier test.
        instance.set(null, null);
        // What LauncherApplication registers at process start (it is not built yet).
        ServiceLocator.INSTANCE.setWeatherRepository((kotlin.jvm.functions.Function1<android.content.Context, Object>) WeatherRepository.Companion::obtain);

        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drops the notification-permission request the hub starts on its first opening.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.setting4).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(WeatherActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Goes through obtain, the same factory the setup registered, so each call after setup returns
     * the instance the activity uses.
     */
    private WeatherRepository repository() {
        return WeatherRepository.Companion.obtain(RuntimeEnvironment.getApplication());
    }

    /**
     * A row shows its selection with a check child that is visible only while it is chosen.
     */
    private boolean checked(int row) {
        return activity.findViewById(row).findViewById(R.id.check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fahrenheitIsStoredAndChecked() {
        // The demo row is checked by default; tapping primary moves the check there and leaves the
        // repository reporting isEnabled false.
        assertTrue(checked(R.id.demo));
        activity.findViewById(R.id.primary).performClick();
        assertFalse(repository().isEnabled());
        assertTrue(checked(R.id.primary));
        assertFalse(checked(R.id.demo));
    }

    @Test
    public void chosenRefreshIntervalIsStoredAndShown() {
        // "Once a day" is the summary of the default interval.
        assertEquals("Once a day", ((TextView) activity.findViewById(R.id.secondLine)).getText().toString());
        activity.findViewById(R.id.off).performClick();
        ShadowLooper.idleMainLooper();
        // the interval list checks the stored default (a day)
        assertTrue(checked(R.id.option6));
        // option2 is the three-hour interval: it is stored as 3 × 3,600,000 = 10,800,000 ms and
        // shown as "Every 3 hours".
        activity.findViewById(R.id.option2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3 * 3600000L, repository().getTimestamp());
        assertEquals("Every 3 hours", ((TextView) activity.findViewById(R.id.secondLine)).getText().toString());
    }

    // The sun path is drawn across the width of the first measure.
    @Test
    public void sunPathIsDrawnAfterTheFirstMeasure() {
        com.android.launcher3.custom.SunsetView sun = new com.android.launcher3.custom.SunsetView(activity, null);
        // An exact 400 × 200 measure and a layout of the same size give the view the width its
        // path spans.
        sun.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        sun.layout(0, 0, 400, 200);
        int[] lines = {0};
        // The canvas subclass only counts drawLine calls, so the test checks how many segments are
        // drawn, not where they are.
        sun.draw(new android.graphics.Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                lines[0]++;
            }
        });
        // More than 100 lines means the curve is drawn as many short segments.
        assertTrue(lines[0] > 100);
    }
}
