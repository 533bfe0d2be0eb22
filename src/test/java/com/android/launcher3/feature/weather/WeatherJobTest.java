/*
 * Robolectric tests of the weather flow against a local WeatherServer: the loading screen handing
 * off to the detail screen, the detail screen without location permission, and the small weather
 * widget. Before each test the server starts and WeatherRepository's static instance field is
 * reset by reflection, so the next obtain builds a fresh repository. giveLocation grants location
 * permissions and sets a fused last-known location, and waitFor pumps the main looper and sleeps
 * so background work can finish.
 */
package com.android.launcher3.feature.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

/** The weather forecast, from the server to the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {
    private WeatherServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = WeatherServer.start();
        // The repository is a process-wide singleton; each test's application gets its own.
        java.lang.reflect.Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target works because the field is static; obtain then creates a new repository
        // for this test.
        instance.set(null, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void giveLocation(double lat, double lon) {
        // Grants both fine and coarse location before the last-known fix is set.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.FUSED_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.FUSED_PROVIDER, location);
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds; on
     * timeout it returns without failing, so waitFor(() -> false) simply waits the whole time.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void withALocationTheDetailScreenShowsTheForecastFromTheServer() throws Exception {
        giveLocation(48.85, 2.35);
        // The splash shows its ad step (no fill here) and hands on to the detail screen.
        LoadingWeatherActivity splash = Robolectric.buildActivity(LoadingWeatherActivity.class).setup().get();
        // The ad helper starts the next screen and finishes on a background thread.
        android.content.Intent[] started = new android.content.Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array the first time it
        // appears and the short-circuit stops further reads; the array lets the lambda assign it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        waitFor(splash::isFinishing);
        android.content.Intent next = started[0];
        assertEquals(WeatherActivityDetail.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The detail screen is built from the intent the splash started, so it gets the same
        // extras.
        WeatherActivityDetail activity = Robolectric.buildActivity(WeatherActivityDetail.class, next).setup().get();
        TextView temp = activity.findViewById(R.id.tempNumber);
        // Waits until the temperature view is filled from the fetched forecast.
        waitFor(() -> temp.getText().length() > 0);

        // Digits with an optional minus, then a degree sign.
        assertTrue(temp.getText().toString().matches("-?\\d+\u00b0"));
        // The range line reads the first day's high and low as the server computed them.
        assertTrue(((TextView) activity.findViewById(R.id.status1)).getText().toString().matches("H:-?\\d+° L:-?\\d+°"));
        // One row for each of the seven days the server returns.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rvDay)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) activity.findViewById(R.id.rvHour)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForItAndFetchesNothing() throws Exception {
        WeatherActivityDetail activity = Robolectric.buildActivity(WeatherActivityDetail.class).setup().get();
        TextView temp = activity.findViewById(R.id.tempNumber);
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // Without the permission the screen starts Dexter's permission activity.
        assertEquals("com.karumi.dexter.DexterActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Waits the full time so any late fetch would have had time to fill the view or the cache.
        waitFor(() -> false);
        assertEquals("", temp.getText().toString());
        assertEquals(null, WeatherRepository.Companion.obtain(app).getCachedWeather());
    }

    @Test
    public void withALocationTheWidgetDrawsTheForecastInPlaceOfItsMessage() throws Exception {
        giveLocation(-33.87, 151.21);
        // A plain activity hosts the widget so it is attached and can load.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.android.launcher3.widget.weather.SmallWeatherWidget widget = new com.android.launcher3.widget.weather.SmallWeatherWidget(activity, null);
        activity.setContentView(widget, new android.view.ViewGroup.LayoutParams(400, 400));
        // The widget's first child is its message view.
        TextView message = (TextView) widget.getChildAt(0);

        // The message is hidden once the forecast has been drawn.
        waitFor(() -> message.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, message.getVisibility());
        // A set load time shows the widget's forecast came through the repository.
        assertTrue(WeatherRepository.Companion.obtain(app).getLastLoadTime() > 0);
    }
}
