/*
 * Keeps the launcher's weather data: it finds the device location, turns it into a place name,
 * fetches weather from WeatherApi and caches both as JSON in the FeatureFlags prefs. loadWeather
 * drives the flow in a background scope, calling loadLocation, then getAddress, then the API, then
 * writing prefs and sending WEATHER_UPDATE_ACTION through LocalBroadcastManager. The loading flag
 * is set before launch and cleared when the job completes, which stops loads from overlapping, and
 * the reload interval and last load time decide whether a new fetch happens. Readers get the last
 * stored result from cachedWeather and cachedCity, and the SyncState setters write prefs and
 * trigger broadcasts or reloads.
 */
package com.android.launcher3.feature.weather

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.FeatureFlags
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.Gson
import app.launcher.SyncState
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherRepository(private val appContext: Context) : SyncState {
    /**
     * True from the moment loadWeather launches its job until that job finishes, however it ends;
     * loadWeather and shouldReload both refuse to start while it is set.
     */
    private var loading = false

    private val weatherApi = WeatherApi.COMPANION.createApi()
    /**
     * Every load job runs in this scope, and its blocking steps switch to Dispatchers.IO inside
     * it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)


    companion object {
        private const val WEATHER_RELOAD_INTERVAL = "weather_reload_interval"
        private const val LAST_LOAD_TIME = "weather_last_load_time"
        private const val WEATHER_DATA = "weather_data"
        private const val CITY_WEATHER = "city_weather"
        private const val SHOW_C_TEMP = "show_c_temp"

        private const val TAG = "WeatherRepository"

        @Volatile
        private var instance: WeatherRepository? = null

        // Lazily builds the single shared instance, keeping the application context rather than
        // the caller's; synchronization makes concurrent first calls create only one.
        @Synchronized
        fun obtain(appContext: Context): WeatherRepository {
            if (instance == null) {
                instance = WeatherRepository(appContext.applicationContext)
            }
            return instance!!
        }
    }


    /**
     * Weather display defaults to on when the preference has never been written.
     */
    override fun isEnabled(): Boolean = FeatureFlags.getPrefs(appContext).getBoolean(SHOW_C_TEMP, true)

    /**
     * Stores the flag and broadcasts WEATHER_UPDATE_ACTION so anything registered for that action
     * can react to the new setting.
     */
    override fun setEnabled(value: Boolean) {
            FeatureFlags.getPrefs(appContext).edit().putBoolean(SHOW_C_TEMP, value).apply()

            LocalBroadcastManager.getInstance(appContext)
                .sendBroadcast(Intent("WEATHER_UPDATE_ACTION"))
        }

    /**
     * The SyncState timestamp here is the reload interval, not a point in time.
     */
    override fun getTimestamp(): Long = reloadInterval

    /**
     * Saves a new reload interval and immediately attempts a load, which still skips the fetch
     * unless the time since the last load exceeds the new interval.
     */
    override fun setTimestamp(value: Long) {
            FeatureFlags.getPrefs(appContext).edit()
                .putLong(WEATHER_RELOAD_INTERVAL, value)
                .apply()

            loadWeather()
        }


    /**
     * Zero until a load has been stored, so the elapsed time equals the current clock and the
     * first check passes under the default interval.
     */
    val lastLoadTime: Long
        get() {
            return FeatureFlags.getPrefs(appContext).getLong(LAST_LOAD_TIME, 0)
        }

    /**
     * Defaults to one day (86,400,000 ms) until setTimestamp stores another value.
     */
    val reloadInterval: Long
        get() {
            return FeatureFlags.getPrefs(appContext).getLong(
                WEATHER_RELOAD_INTERVAL, DateUtils.DAY_IN_MILLIS
            )
        }

    /**
     * Null when nothing is stored; otherwise the JSON written by loadWeather is parsed back into
     * an ItemCity.
     */
    val cachedCity: ItemCity?
        get() {
            val cachedCityData =
                FeatureFlags.getPrefs(appContext).getString(CITY_WEATHER, "")

            return if (cachedCityData.isNullOrEmpty()) {
                null
            } else {
                Gson().fromJson(cachedCityData, CachedCityTypeToken().type)
            }
        }

    val cachedWeather: ItemWeather?
        get() {
            val cachedData =
                FeatureFlags.getPrefs(appContext).getString(WEATHER_DATA, "")

            return if (cachedData.isNullOrEmpty()) {
                null
            } else {
                // A stored string that Gson cannot parse yields null rather than an exception.
                try {
                    Gson().fromJson(cachedData, CachedWeatherTypeToken().type)
                } catch (_: Exception) {
                    null
                }
            }
        }


    /**
     * Applies the same test as loadWeather without starting anything: with the last load at 1,000
     * ms and the default one-day interval, it returns true only once the clock passes 86,401,000
     * ms.
     */
    fun shouldReload(): Boolean {
        return FeatureFlags.isWeatherEnabled(appContext) && !loading &&
            System.currentTimeMillis() - lastLoadTime > reloadInterval
    }

    /**
     * Reverse-geocodes the coordinates on the IO dispatcher and returns the sub-admin area if
     * present, otherwise the admin area, otherwise an empty string.
     */
    suspend fun getAddress(latitude: String, longitude: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val geocoder = Geocoder(appContext, Locale.getDefault())
                val addresses = geocoder.getFromLocation(
                    latitude.toDouble(),
                    longitude.toDouble(),
                    1
                )

                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    val district = address.subAdminArea
                    val city = address.adminArea

                    if (!district.isNullOrEmpty()) {
                        return@withContext district
                    }

                    if (!city.isNullOrEmpty()) {
                        return@withContext city
                    }
                }
            } catch (_: IOException) {
            }

            ""
        }
    }

    /**
     * Returns [latitude, longitude] as strings, or an empty array when no location permission is
     * granted or no usable fix is found.
     */
    suspend fun loadLocation(): Array<String> {
        return withContext(Dispatchers.IO) {
            // Either the fine or the coarse permission is enough; the method gives up only when
            // both are denied.
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                emptyArray<String>()
            } else {
                // On Android 12 and later this reads the fused provider's cached fix; on older
                // versions it reads the GPS provider's.
                val lastLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (appContext.getSystemService(
                        Context.LOCATION_SERVICE
                    ) as LocationManager).getLastKnownLocation(LocationManager.FUSED_PROVIDER)
                } else {
                    (appContext.getSystemService(
                        Context.LOCATION_SERVICE
                    ) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER)
                }

                if (lastLocation != null) {
                    arrayOf(
                        lastLocation.latitude.toString(),
                        lastLocation.longitude.toString()
                    )
                } else {
                    // No cached fix: ask the fused provider for a fresh one
                    suspendCoroutine<Array<String>> {
                        // The listener classes resume the continuation with coordinates or an
                        // empty array, and because the token never cancels, the coroutine waits
                        // until the task completes.
                        LocationServices
                            .getFusedLocationProviderClient(appContext)
                            .getCurrentLocation(
                                Priority.PRIORITY_LOW_POWER,
                                LocationCancellationToken()
                            )
                            .addOnSuccessListener(LocationResultListener(it))
                            .addOnFailureListener(LocationFailureListener(it))
                    }
                }
            }
        }
    }


    /**
     * Starts one background refresh when weather is enabled and none is running, then rechecks the
     * interval before doing any location or network work.
     */
    fun loadWeather() {
        Log.d(TAG, "loadWeather: $lastLoadTime $reloadInterval")


        if (!FeatureFlags.isWeatherEnabled(appContext) || loading) return

        // The flag is set on the calling thread before launch, so a second call that arrives
        // before the job starts is already refused.
        loading = true

        scope.launch {
            // An early return after this check still clears loading through invokeOnCompletion.
            val shouldLoad = withContext(Dispatchers.IO) {
                val timeDiff = System.currentTimeMillis() - lastLoadTime
                timeDiff > reloadInterval
            }

            if (!shouldLoad) {
                return@launch
            }

            try {
                val location = loadLocation()
                Log.d(TAG, "loadWeather: location $location")

                // Without coordinates nothing is fetched, and the cache and last load time stay
                // unchanged, so the next call tries again.
                if (location.isEmpty()) return@launch

                val address = getAddress(location[0], location[1])

                // The city holds the geocoded name, which may be empty, and the raw coordinate
                // strings, with latitude from index 0 and longitude from index 1.
                val city = ItemCity(
                    name = address,
                    code = "",
                    longitude = location[1],
                    latitude = location[0]
                )

                // The Java interface takes its continuation last; mask 252 keeps the defaults of
                // every argument after the coordinates.
                val weather = suspendCoroutineUninterceptedOrReturn<ItemWeather> {
                    WeatherApi.DefaultImpls.loadWeather(
                        weatherApi, location[0], location[1], null, null, null, null, null, null, it, 252, null
                    )
                }

                // commit writes synchronously, so the prefs already hold the new data and load
                // time when the broadcast below goes out.
                withContext(Dispatchers.IO) {
                    FeatureFlags.getPrefs(appContext).edit()
                        .putString(WEATHER_DATA, Gson().toJson(weather))
                        .putString(CITY_WEATHER, Gson().toJson(city))
                        .putLong(LAST_LOAD_TIME, System.currentTimeMillis())
                        .commit()
                }

                LocalBroadcastManager.getInstance(appContext)
                    .sendBroadcast(Intent("WEATHER_UPDATE_ACTION"))
            } catch (e: Exception) {
                // Any failure from location, geocoding, the API or storage is only logged;
                // lastLoadTime is not advanced, so a later call retries.
                Log.e(TAG, "loadWeather: ", e)
            }
        }.invokeOnCompletion {
            // The handler runs after normal completion, failure or cancellation, so the loading
            // flag is cleared whichever way the job ends.
            loading = false
        }
    }
}
