/*
 * Shows a single detail card for the current day, built from the `ItemWeather` stored by
 * `setWeather`. The row count is fixed at one, and `bindDetails` reads the first daily entry plus
 * the hourly entry whose index equals the current hour. It fills sunrise and sunset text and a
 * sun-progress view, then cloud, humidity, dew point, feels-like, precipitation and a visibility
 * estimate. Each bind replaces the children of the pressure and wind containers with newly built
 * views. If binding happens before any non-null weather was stored, reading `mItemWeather` throws,
 * and the failure is only logged.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.widgets.weather.item.ItemDaily;
import com.android.launcher3.widgets.weather.item.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.PressureView;
import com.android.launcher3.custom.SunsetView;
import com.android.launcher3.feature.weather.view.WindDirect;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDetails extends RecyclerView.Adapter<WeatherAdapterDetails.DetailHolder> {
    private final Calendar mCalendar;
    private final Context mContext;
    private ItemWeather mItemWeather;
    private List<ItemDaily> mData = new ArrayList<>();

    public WeatherAdapterDetails(Context context) {
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    // Rough visibility in km for a weather code
    private int weatherCodeLevel(int weatherCode) {
        // Traced: code 0 gives 10, 1 gives 5, the five codes in the next test give 2, and 51, 53,
        // 55, 56 and 57 give 3. Codes 2 and 3 reach the final else and give 2, 45 and 48 give 4,
        // and any other code, e.g. 80, gives 1.
        if (weatherCode == 0) {
            return 10;
        } else if (weatherCode == 1) {
            return 5;
        } else if (weatherCode == 61 || weatherCode == 63 || weatherCode == 99 || weatherCode == 95 || weatherCode == 96) {
            return 2;
        } else if (weatherCode == 51 || weatherCode == 53 || weatherCode == 55 || weatherCode == 56 || weatherCode == 57) {
            return 3;
        } else if (weatherCode != 2 && weatherCode != 3) {
            return (weatherCode == 45 || weatherCode == 48) ? 4 : 1;
        } else {
            return 2;
        }
    }

    private void setSunProgress(DetailHolder holder, long sunrise, long sunset, long currentTimestamp) {
        // This is the fraction of daylight elapsed; sunrise 21600, sunset 64800 and current 43200
        // give 0.5. Nothing clamps it, so the value goes negative before sunrise and above 1 after
        // sunset. Equal sunrise and sunset make this float division yield Infinity or NaN rather
        // than throw.
        float progress = (float) (currentTimestamp - sunrise) / (sunset - sunrise);
        holder.getSunriseSunsetView(holder).setSunriseSunsetTime(progress);
    }

    public void bindDetails(DetailHolder weatherHolder, int position) {
        try {
            // The current hour is used directly as an index into the hourly list, so hour 14 reads
            // element 14. A shorter list throws, and the catch below logs it.
            int currentHour = WeatherBitmapRenderer.getCurrentHour();
            ItemDaily itemDaily = mItemWeather.itemDailies().get(0);
            ItemHourly itemHourly = mItemWeather.itemHourlies().get(currentHour);
            long sunrise = itemDaily.getSunrise();
            long sunset = itemDaily.getSunset();
            // The current time is compared in the same units as sunrise and sunset, which are
            // treated as epoch seconds below.
            setSunProgress(weatherHolder, sunrise, sunset, mItemWeather.getCurrent().getTime());
            // java.time needs API 26. Only this branch prefixes the sunrise text with the
            // localized label; the older branch shows the bare time in the default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH).withZone(java.time.ZoneId.systemDefault());
                weatherHolder.sunrise.setText(mContext.getString(R.string.sunrise) + ": " + ofPattern.format(Instant.ofEpochSecond(sunrise)));
                weatherHolder.sunset.setText(ofPattern.format(Instant.ofEpochSecond(sunset)));
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                // The shared Calendar is set twice in sequence; the long literal keeps the
                // seconds-to-millis product in long arithmetic.
                mCalendar.setTimeInMillis(itemDaily.getSunrise() * 1000L);
                weatherHolder.sunrise.setText(simpleDateFormat.format(mCalendar.getTime()));
                mCalendar.setTimeInMillis(itemDaily.getSunset() * 1000L);
                weatherHolder.sunset.setText(simpleDateFormat.format(mCalendar.getTime()));
            }
            weatherHolder.cloud.setText(itemHourly.getCloudCover() + "%");
            weatherHolder.cloudDes.setText(WeatherBitmapRenderer.getWeatherDescription(mContext, mItemWeather.getCurrent().getWeatherCode()));
            weatherHolder.humidity.setText(itemHourly.getRelativeHumidity2m() + "%");
            // The rounded dew point with a degree sign is passed as the format argument of the
            // dewpoint string resource.
            weatherHolder.dewPoint.setText(mContext.getString(R.string.dewpoint, Math.round(itemHourly.getDewpoint2m().floatValue()) + "°"));
            weatherHolder.feeling.setText(Math.round(itemHourly.getApparentTemperature().floatValue()) + "°");
            weatherHolder.rain.setText(itemDaily.getPrecipitationSum() + " mm");
            // Visibility is not a reading; it is looked up from the hourly weather code through
            // weatherCodeLevel.
            weatherHolder.visibility.setText(weatherCodeLevel(itemHourly.getWeatherCode().intValue()) + "km");
            // A fresh PressureView is built on every bind. Clearing the container first keeps
            // exactly one child, and -1, -1 is MATCH_PARENT for both width and height.
            PressureView pressureView = new PressureView(mContext);
            pressureView.setPressure(itemHourly.getPressureMsl());
            weatherHolder.getPressureView(weatherHolder).removeAllViews();
            weatherHolder.getPressureView(weatherHolder).addView(pressureView, -1, -1);
            WindDirect windDirect = new WindDirect(mContext);
            // Wind comes from the current conditions, not from the hourly entry used for the other
            // fields.
            windDirect.setWind(mItemWeather.getCurrent().getWindSpeed(), mItemWeather.getCurrent().getWindDirection());
            weatherHolder.getWindCompassView(weatherHolder).removeAllViews();
            weatherHolder.getWindCompassView(weatherHolder).addView(windDirect, -1, -1);
        } catch (Exception e) {
            Log.e("WeatherAdapterDetails", "Failed to bind weather details", e);
        }
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new DetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail, parent, false));
    }


    public void setWeather(ItemWeather itemWeather) {
        mData.clear();
        if (itemWeather != null) {
            // A null weather clears mData but keeps the previous mItemWeather, so the single card
            // rebinds with the old data.
            mItemWeather = itemWeather;
            mData.addAll(itemWeather.itemDailies());
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        bindDetails(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is always one, even with no data, so the card is bound and its fields left
        // empty by the failed bind.
        return 1;
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout pressureView;
        private ConstraintLayout windCompassView;
        TextView sunrise;
        TextView sunset;
        TextView cloud;
        TextView cloudDes;
        TextView humidity;
        TextView dewPoint;
        TextView feeling;
        TextView rain;
        TextView visibility;
        private SunsetView sunriseSunsetView;

        public DetailHolder(View itemView) {
            super(itemView);
            sunrise = itemView.findViewById(R.id.text_sunrise);
            sunset = itemView.findViewById(R.id.text_sunset);
            cloud = itemView.findViewById(R.id.text_cloudiness);
            humidity = itemView.findViewById(R.id.text_humidity);

            dewPoint = itemView.findViewById(R.id.text_dew_point);
            feeling = itemView.findViewById(R.id.text_feeling);
            rain = itemView.findViewById(R.id.text_rain);
            pressureView = itemView.findViewById(R.id.pressure_view);
            visibility = itemView.findViewById(R.id.text_visibility);
            sunriseSunsetView = itemView.findViewById(R.id.sunriseSunsetView);
            windCompassView = itemView.findViewById(R.id.windCompassView);
            cloudDes = itemView.findViewById(R.id.text_cloudiness_des);
        }

        /**
         * These static accessors take the holder explicitly and let bindDetails reach the private
         * containers.
         */
        static ConstraintLayout getPressureView(DetailHolder holder) {
            return holder.pressureView;
        }

        static SunsetView getSunriseSunsetView(DetailHolder holder) {
            return holder.sunriseSunsetView;
        }

        static ConstraintLayout getWindCompassView(DetailHolder holder) {
            return holder.windCompassView;
        }
    }
}
