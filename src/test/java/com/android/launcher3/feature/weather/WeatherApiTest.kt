/*
 * Robolectric tests of the Retrofit weather API against a local WeatherServer, started before each
 * test and stopped after it. load calls the suspending loadWeather through its DefaultImpls bridge
 * with an explicit continuation, fixing the zone to Europe/Berlin and passing the given unit and
 * mask, while runBlocking waits for the result.
 */
package com.android.launcher3.feature.weather

import com.android.launcher3.feature.weather.model.ItemWeather
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import weatherserver.WeatherServer

@RunWith(RobolectricTestRunner::class)
class WeatherApiTest {
    private lateinit var server: WeatherServer

    @Before
    fun start() {
        server = WeatherServer.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * suspendCoroutineUninterceptedOrReturn hands over the raw continuation, passed as
     * loadWeather's continuation argument; loadWeather's return value, either the result or the
     * suspended marker, is returned as is, so runBlocking resumes once the call completes.
     */
    private fun load(lat: String, lon: String, unit: String?, mask: Int): ItemWeather = runBlocking {
        suspendCoroutineUninterceptedOrReturn {
            WeatherApi.DefaultImpls.loadWeather(
                WeatherApi.COMPANION.createApi(), lat, lon, null, "Europe/Berlin", null, null, unit, null, it, mask, null
            )
        }
    }

    @Test
    fun defaultsAskForAWeekOfDaysAndHoursInTheGivenZone() {
        val weather = load("52.52", "13.41", null, 4 or 16 or 32 or 64 or 128)
        assertEquals("Europe/Berlin", weather.timezone)
        assertEquals(7, weather.itemDailies().size)
        // 168 hourly rows are seven days of 24 hours.
        assertEquals(168, weather.itemHourlies().size)
        // Hourly rows start at the zone's midnight, as the detail screen indexes them by hour.
        assertEquals(weather.itemDailies()[0].time, weather.itemHourlies()[0].time)
        val today = weather.itemDailies()[0]
        assertTrue(today.temperature2mMin <= today.temperature2mMax)
        assertTrue(today.sunrise < today.sunset)
        assertTrue(weather.current.time > 0)
    }

    @Test
    fun unitIsPassedOnAndABadRequestFails() {
        val celsius = load("10.0", "20.0", null, 4 or 16 or 32 or 64 or 128)
        val fahrenheit = load("10.0", "20.0", "fahrenheit", 4 or 16 or 32 or 128)
        // Fahrenheit is Celsius times 9/5 plus 32, within 0.2 degrees: 20 °C is 68 °F.
        assertEquals(celsius.currentWeatherTemp * 9 / 5 + 32, fahrenheit.currentWeatherTemp, 0.2f)
        try {
            // Latitude 95 lies outside -90 to 90; the server answers 400 and Retrofit raises
            // HttpException, while the AssertionError below is not caught and fails the test.
            load("95.0", "20.0", null, 4 or 16 or 32 or 64 or 128)
            throw AssertionError("latitude out of range was accepted")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
        }
    }
}
