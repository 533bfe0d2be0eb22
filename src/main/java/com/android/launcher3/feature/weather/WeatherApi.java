/*
 * Declares the forecast HTTP endpoint and builds a client for it. The companion creates an OkHttp
 * client with fixed timeouts and a Retrofit instance that decodes responses into ItemWeather with
 * Gson. The base URL comes from the "weather.base_url" system property, falling back to the
 * built-in API host. loadWeather is a suspending GET on "forecast" that delivers its result
 * through a Continuation. DefaultImpls fills each parameter after latitude and longitude from a
 * bitmask when a caller omits it.
 */
package com.android.launcher3.feature.weather;

import com.android.launcher3.feature.weather.model.ItemWeather;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import converter.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();
        /**
         * Keeps the trailing slash because Retrofit requires base URLs to end in "/", and the
         * relative path "forecast" is resolved against it.
         */
        private static final String API_WEATHER = "https://api.open-meteo.com/v1/";
        /** Setting that points the client at another server (the stand-in on 127.0.0.1). */
        private static final String BASE_URL_PROPERTY = "weather.base_url";
        private static final String TEMP_UNIT = "celsius";
        private static final String HOURLY = "temperature_2m,relativehumidity_2m,dewpoint_2m,apparent_temperature,pressure_msl,precipitation,weathercode,cloudcover,cloudcover_low,cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,windspeed_120m,windspeed_180m,winddirection_10m,winddirection_80m,winddirection_120m,winddirection_180m";
        private static final String DAILY = "weathercode,temperature_2m_max,temperature_2m_min,apparent_temperature_max,apparent_temperature_min,sunrise,sunset,precipitation_sum,precipitation_hours,windspeed_10m_max,windgusts_10m_max,winddirection_10m_dominant";

        private Companion() {
        }

        /**
         * Nothing is cached here, so each call creates a new OkHttp client and its own connection
         * pool, plus a new Retrofit proxy.
         */
        public final WeatherApi createApi() {
            final
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(25L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
            final Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_PROPERTY, API_WEATHER)).client(client).addConverterFactory(GsonConverterFactory.create()).build();
            WeatherApi weatherApi = retrofit.create(WeatherApi.class);
            Intrinsics.checkNotNullExpressionValue(weatherApi, "create(...)");
            return weatherApi;
        }
    }

    final class DefaultImpls {
        /**
         * Each bit of i marks one omitted argument, counting from bit 0 for latitude. Bit 2 (4)
         * sets timeformat to "unixtime", and bit 3 (8) sets timezone to the device's default zone
         * id. Bits 4 to 7 supply the hourly list, the daily list, "celsius" and current_weather
         * "true". For example, i = 252 keeps only latitude and longitude. A non-null obj always
         * throws.
         */
        public static Object loadWeather(WeatherApi weatherApi, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, Continuation<? super ItemWeather> continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadWeather");
            }
            return weatherApi.loadWeather(
                    str,
                    str2,
                    (i & 4) != 0 ? "unixtime" : str3,
                    (i & 8) != 0 ? TimeZone.getDefault().getID() : str4,
                    (i & 16) != 0 ? Companion.HOURLY : str5,
                    (i & 32) != 0 ? Companion.DAILY : str6,
                    (i & 64) != 0 ? Companion.TEMP_UNIT : str7,
                    (i & 128) != 0 ? "true" : str8,
                    continuation);
        }
    }

    /**
     * Each query value is a plain string; the hourly and daily field lists are sent
     * comma-separated exactly as given.
     */
    @GET("forecast")
    Object loadWeather(@Query("latitude") String str, @Query("longitude") String str2, @Query("timeformat") String str3, @Query("timezone") String str4, @Query("hourly") String str5, @Query("daily") String str6, @Query("temperature_unit") String str7, @Query("current_weather") String str8, Continuation<? super ItemWeather> continuation);
}
