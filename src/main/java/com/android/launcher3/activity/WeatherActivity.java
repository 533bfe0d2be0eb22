/*
 * Shows the current weather, an hourly strip, a daily list and detail cards for sun position, UV,
 * humidity, pressure and wind. onCreate binds the views and list managers, then calls
 * requestWeather at once when fine or coarse location is already granted, or asks for both through
 * Dexter. requestWeather creates weatherLoader and, when the saved weather is recent enough, goes
 * straight to updateWeatherViews. updateWeatherViews always reads the weather saved through
 * AppUtils, not a result held by the loader. onDestroy stops the background animators and calls
 * e() on weatherLoader when one was made.
 */
package com.android.launcher3.activity;

import callbacks.WeatherRequestCallback;

import adapters.DailyForecastAdapter;
import adapters.HourlyForecastAdapter;

import gauges.WindCompassView;
import gauges.PressureView;

import permissions.PermissionUtils;

import weather.WeatherDescriptions;

import utils.AppUtils;

import animation.BackgroundAnimator;

import callbacks.PermissionResultListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.custom.SunsetView;
import com.android.launcher3.views.background.ViewAnimBg;
import com.android.launcher3.widgets.weather.item.ItemDaily;
import com.android.launcher3.widgets.weather.item.ItemHourly;
import com.android.launcher3.widgets.weather.item.ItemWeather;
import com.google.android.gms.internal.ads.je;
import com.karumi.dexter.Dexter;

import base.BaseActivity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WeatherActivity extends BaseActivity {

    public static final int UNSET_VALUE = 0;
    public TextView timezoneText;
    public TextView summaryText;
    public TextView temperatureText;
    public HourlyForecastAdapter hourlyAdapter;
    public DailyForecastAdapter dailyAdapter;
    public TextView temperatureConditionText;
    public ViewAnimBg animBackground;
    public RecyclerView hourlyList;
    public RecyclerView dailyList;
    /**
     * Stays null until requestWeather runs, so onDestroy checks it before use; while the
     * permission prompt is pending no loader exists.
     */
    public je weatherLoader;
    public TextView conditionText;
    public TextView highLowText;

    /**
     * Views are looked up before the permission branch because requestWeather can call
     * updateWeatherViews directly, and that writes to them. The hourly list scrolls sideways and
     * the daily list stacks vertically.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_new);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the system bars, so the animated
        // background can fill the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        timezoneText = findViewById(R.id.timezone_text);
        animBackground = findViewById(R.id.view_background);
        summaryText = findViewById(R.id.summary_text);
        temperatureText = findViewById(R.id.temperature_text);
        conditionText = findViewById(R.id.condition_text);
        highLowText = findViewById(R.id.high_low_text);
        temperatureConditionText = findViewById(R.id.temperature_condition_text);
        hourlyList = findViewById(R.id.hourly_list);
        hourlyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dailyList = findViewById(R.id.daily_list);
        dailyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hourlyAdapter = new HourlyForecastAdapter(this);
        dailyAdapter = new DailyForecastAdapter(this);

        // Either location permission is enough to go ahead; the runtime request is made only when
        // both are missing, and it asks for both at once.
        if (PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            requestWeather();
        } else {
            // Dexter shows the system prompt and reports the outcome to PermissionResultListener;
            // this branch does not call requestWeather itself.
            Dexter.withContext(this)
                    .withPermissions(
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .withListener(
                            new PermissionResultListener(this, 0))
                    .check();
        }
    }

    /**
     * Builds a new weatherLoader with a WeatherRequestCallback on every call, then either calls
     * c() on it or draws the saved weather at once.
     */
    public final void requestWeather() {
        weatherLoader = new je(this, new WeatherRequestCallback(this, 4));
        // The test below needs this value to be null and at least 3,600,000 ms (one hour) since
        // the "time_weather" preference. A missing preference defaults to -1, so the time part
        // passes. Example: a value saved 20 minutes ago gives 1,200,000 ms, so updateWeatherViews
        // runs instead.
        ItemWeather weather = (ItemWeather) weatherLoader.A;
        // Reload only when nothing is loaded and the saved weather is older than an hour
        if (weather == null && (weather != null || System
                .currentTimeMillis() - AppUtils.getPreferences(this).getLong("time_weather", -1L) >= 3600000L)) {
            weatherLoader.c();
        } else {
            updateWeatherViews();
        }
    }

    /**
     * Stops every animator the background view holds so none keeps running after the activity is
     * gone; weatherLoader is touched only if requestWeather created it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        for (BackgroundAnimator particle : (ArrayList<BackgroundAnimator>) animBackground.animators) {
            particle.stop();
        }
        if (weatherLoader != null) weatherLoader.e();
    }

    /**
     * Does nothing when no weather is saved. The header texts and both lists are set first. The
     * detail cards are inside a try block, so an exception there stops the remaining cards but
     * keeps everything set before it.
     */
    @SuppressLint("SetTextI18n")
    public final void updateWeatherViews() {
        ItemWeather weather = AppUtils.getSavedWeather(this);
        if (weather == null) return;
        String timezone = weather.getTimezone();
        if (timezone != null) {
            timezoneText.setText(timezone);
        }
        animBackground.setDataWeather(weather);
        // Rounds to the nearest whole degree, e.g. 21.6 becomes "22°"; the same string feeds the
        // large reading and the combined line.
        String temperature = Math.round(weather.getCurrent().getTemp()) + "°";
        String condition = WeatherDescriptions.getDescription(getApplicationContext(), weather.getCurrent().getWeatherCode());
        // Needs at least one value in the daily max and min series, since index 0 gives today's
        // high and low, rounded. Wind speed is cut to an int, e.g. 12.9 shows as 12.
        summaryText.setText(getString(R.string.day_weather_info,
                WeatherDescriptions.getDescription(this.getApplicationContext(), weather.getCurrent().getWeatherCode()),
                (int) weather.getCurrent().getWindSpeed(),
                (int) Math.round(weather.getDaily().getTemperature2mMax().get(0)),
                (int) Math.round(weather.getDaily().getTemperature2mMin().get(0))));
        temperatureText.setText(temperature);
        conditionText.setText(condition);
        temperatureConditionText.setText(temperature + " | " + condition);
        highLowText.setText("H: " + (int)Math.round(weather.getDaily().getTemperature2mMax().get(0)) + "° L: " + (int)Math.round(weather.getDaily().getTemperature2mMin().get(0)) + "°");
        // Up to 24 hourly entries, starting from the current hour
        ArrayList<ItemHourly> hourlyItems = hourlyAdapter.items;
        hourlyItems.clear();
        // Hours since the epoch from the millisecond clock. The filter below divides item times by
        // 3600, so those times are read as epoch seconds.
        hourlyAdapter.currentHour = System.currentTimeMillis() / 3600000L;
        for (ItemHourly hourlyItem : weather.itemHourlies()) {
            // Drops entries from earlier hours but keeps one inside the current hour. Example: at
            // 14:20 the 14:00 entry stays and the 13:00 entry goes.
            if (hourlyItem.getTime() / 3600L < hourlyAdapter.currentHour) {
                continue;
            }
            // Checked before adding, so the first 24 qualifying entries in input order are kept.
            if (hourlyItems.size() == 24) {
                break;
            }
            hourlyItems.add(hourlyItem);
        }
        // All daily entries, tracking the lowest and highest temperatures
        ArrayList<ItemDaily> dailyItems = dailyAdapter.items;
        // Both adapter lists are cleared and refilled in place, so repeated calls don't pile up
        // entries.
        dailyItems.clear();
        dailyItems.addAll(weather.itemDailies());
        // The reference check against the first element overwrites whatever range an earlier call
        // left. With an empty list the loop doesn't run and the old minTemperature and
        // maxTemperature stay. Example: mins of 10, 8 and 12 give 8.
        for (ItemDaily dailyItem : dailyItems) {
            float minTemperature = dailyAdapter.minTemperature;
            // The first day seeds both the minimum and the maximum.
            if (dailyItem == dailyItems.get(0) || minTemperature > dailyItem.getTemperature2mMin()) {
                dailyAdapter.minTemperature = dailyItem.getTemperature2mMin();
            }
            float maxTemperature = dailyAdapter.maxTemperature;
            if (dailyItem == dailyItems.get(0) || maxTemperature < dailyItem.getTemperature2mMax()) {
                dailyAdapter.maxTemperature = dailyItem.getTemperature2mMax();
            }
        }
        // Adapters are attached only after their lists and temperature range are filled.
        hourlyList.setAdapter(hourlyAdapter);
        dailyList.setAdapter(dailyAdapter);
        try {
            // The local clock hour indexes itemHourlies directly, so index 0 is taken as midnight
            // of today. A shorter list throws, and the catch then skips every card below.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            ItemDaily daily = weather.itemDailies().get(0);
            ItemHourly hourly = weather.itemHourlies().get(hour);
            long sunrise = daily.getSunrise();
            long sunset = daily.getSunset();
            long currentTime = weather.getCurrent().getTime();

            // Share of daylight elapsed: sunrise 06:00, sunset 18:00 and now 12:00 give 0.5.
            // Before sunrise the value is negative and after sunset above 1, which SunsetView
            // draws as a small outline sun. The sunset label formats epoch seconds as HH:mm in the
            // device zone.
            float progress = (float) (currentTime - sunrise) / (float) (sunset - sunrise);
            ((SunsetView) findViewById(R.id.sunset_view)).setSunriseSunsetTime(progress);
            ((TextView) findViewById(R.id.sunset_time)).setText(
                    DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
                            .withZone(ZoneId.systemDefault())
                            .format(Instant.ofEpochSecond(sunset)));
            SeekBar uvSeekBar = findViewById(R.id.uv_seekbar);
            // The bar runs from 0 to 11 and is set from the rounded daily maximum, e.g. 7.4 gives
            // 7. The level label uses cut-offs 3, 6, 8 and 11, while the description uses only 3
            // and 8, so 7.4 reads as high with the moderate text.
            uvSeekBar.setMax(11);
            uvSeekBar.setProgress(Math.round(daily.getUvIndexMax()));
            ((TextView) findViewById(R.id.uv_level)).setText(
            daily.getUvIndexMax() < 3f ? getString(R.string.low) :
                    daily.getUvIndexMax() < 6f ? getString(R.string.moderate) :
                            daily.getUvIndexMax() < 8f ? getString(R.string.high) :
                                    daily.getUvIndexMax() < 11f ? getString(R.string.very_high) :
                                            getString(R.string.extreme));
            ((TextView) findViewById(R.id.data_cloud)).setText(getString(R.string.cloud_per, hourly.getCloudCover()) + "%");
            ((TextView) findViewById(R.id.data_uv)).setText(daily.getUvIndexMax() + "");
            ((TextView) findViewById(R.id.uv_desc)).setText(
                            daily.getUvIndexMax() < 3f ? (getString(R.string.uv_description_low)) :
                                    daily.getUvIndexMax() < 8f ? (getString(R.string.uv_description_moderate)) :
                                            (getString(R.string.uv_description_high)));
            ((TextView) findViewById(R.id.data_humidity)).setText(hourly.getRelativeHumidity2m() + "%");
            ((TextView) findViewById(R.id.data_dew)).setText(getString(R.string.dew_per, Math.round(hourly.getDewpoint2m()) + "°"));
            ((TextView) findViewById(R.id.data_feels)).setText(Math.round(hourly.getApparentTemperature()) + "°");
            ((TextView) findViewById(R.id.data_rain)).setText(daily.getPrecipitationSum() + " mm");
            // A new gauge is built on each call, with an anti-aliased paint and centred text. The
            // hourly pressure is set and the gauge is redrawn before it is added to fill its
            // container.
            PressureView pressureView = new PressureView(this);
            pressureView.paint = new Paint(1);
            pressureView.paint.setTextAlign(Paint.Align.CENTER);
            new Path();
            pressureView.pressure = hourly.getPressureMsl();
            pressureView.invalidate();
            ((RelativeLayout) findViewById(R.id.pressure_gauge)).addView(pressureView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((TextView) findViewById(R.id.data_visibility)).setText(Math.round(hourly.getVisibility() / 1000) + "km");
            // The compass takes the current wind speed and direction, not the hourly values used
            // by the other cards, and fills its container like the pressure gauge.
            WindCompassView windSlice = new WindCompassView(this);
            windSlice.paint = new Paint(1);
            windSlice.paint.setColor(Color.WHITE);
            windSlice.paint.setStyle(Paint.Style.FILL);
            windSlice.paint.setTextAlign(Paint.Align.CENTER);
            float windSpeed = weather.getCurrent().getWindSpeed();
            float windDirection = weather.getCurrent().getWindDirection();
            windSlice.windSpeed = windSpeed;
            windSlice.windDirection = windDirection;
            ((RelativeLayout) findViewById(R.id.wind_compass)).addView(windSlice, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            // Only the exception text is logged; cards already filled keep their values.
            Log.e("Weather", e.toString());
        }
    }
}
