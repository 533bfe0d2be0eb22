/*
 * Robolectric tests of WeatherRepository's fetch, cache and update broadcast against a local
 * WeatherServer. Setup starts the server, resets the singleton's static instance by reflection,
 * obtains a fresh repository for the test application and counts every WEATHER_UPDATE_ACTION local
 * broadcast in updates. Tests give or withhold a fused last-known location, call loadWeather, and
 * use waitFor to let background loads finish before checking the cache.
 */
package com.android.launcher3.feature.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.feature.weather.model.ItemWeather;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.WeatherServer;

/** The forecast cache the weather widget and screen read: when it fetches and what it keeps. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    private WeatherRepository repository;
    /**
     * Counts update broadcasts; conditions passed to waitFor read it.
     */
    private final AtomicInteger updates = new AtomicInteger();

    @Before
    public void start() throws Exception {
        server = WeatherServer.start();
        // The repository is a process-wide singleton; each test's application gets its own.
        java.lang.reflect.Field instance = WeatherRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        repository = WeatherRepository.Companion.obtain(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.incrementAndGet();
            }
        }, new IntentFilter("WEATHER_UPDATE_ACTION"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void giveLocation(double lat, double lon) {
        // Only coarse location is granted here, and the first test shows that is enough for a
        // fetch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.FUSED_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.FUSED_PROVIDER, location);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 120 rounds of idling the main looper and sleeping 25 ms, about three seconds;
        // returns without failing on timeout.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aLocationFetchesOnceCachesTheForecastAndAnnouncesIt() throws Exception {
        giveLocation(40.42, -3.70);
        // Nothing is cached yet, so a reload is due.
        assertTrue(repository.shouldReload());
        repository.loadWeather();
        waitFor(() -> updates.get() > 0);

        ItemWeather weather = repository.getCachedWeather();
        assertEquals(7, weather.itemDailies().size());
        assertEquals("40.42", repository.getCachedCity().getLatitude());
        // The longitude -3.70 reads back as "-3.7", so the city keeps the double's text rather
        // than the typed form.
        assertEquals("-3.7", repository.getCachedCity().getLongitude());
        assertTrue(repository.getLastLoadTime() > 0);
        // Fresh for a day: a second call neither fetches nor announces again.
        assertFalse(repository.shouldReload());
        repository.loadWeather();
        // Waits the full time so a second fetch, if one started, would have announced itself.
        waitFor(() -> false);
        assertEquals(1, updates.get());
    }

    @Test
    public void withoutLocationPermissionOrWithTheServerDownNothingIsCached() throws Exception {
        // No permission has been granted yet, so this load caches nothing.
        repository.loadWeather();
        waitFor(() -> false);
        assertNull(repository.getCachedWeather());

        giveLocation(40.42, -3.70);
        // The server is stopped before the load, so the fetch fails.
        server.stop();
        repository.loadWeather();
        waitFor(() -> false);
        assertNull(repository.getCachedWeather());
        // A failed fetch leaves the last load time at 0 and sends no broadcast.
        assertEquals(0, repository.getLastLoadTime());
        assertEquals(0, updates.get());
        // The failed fetch leaves the cache stale, so the next call tries again.
        assertTrue(repository.shouldReload());
    }
}
