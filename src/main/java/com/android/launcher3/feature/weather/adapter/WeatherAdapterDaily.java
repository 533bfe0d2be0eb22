/*
 * Shows one row per daily forecast entry. `setWeather` replaces the list with the daily entries of
 * an `ItemWeather` and asks for a full rebind, and `onBindViewHolder` hands each row to
 * `bindDailyItem`. That method turns the entry's epoch-second time into a weekday label, gives the
 * display-converted min and max temperatures to a `RangeSeekBar`, and sets a condition icon and
 * precipitation text. One `Calendar` and one `SimpleDateFormat` are reused across every bind
 * instead of being made per row.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.widgets.weather.item.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.RangeSeekBar;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDaily extends RecyclerView.Adapter<WeatherAdapterDaily.WeatherHolder> {

    private final Calendar mCalendar;
    /**
     * The pattern yields the abbreviated weekday plus a trailing space, in the default locale
     * captured when the adapter is built.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE ", Locale.getDefault());
    private final Context mContext;
    private List<ItemDaily> mData = new ArrayList<>();

    public WeatherAdapterDaily(Context context) {
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    public void bindDailyItem(WeatherHolder weatherHolder, int position) {
        // Any exception, such as a bad index or a null field on the entry, is swallowed, and the
        // holder's views keep whatever they showed before.
        try {
            ItemDaily itemHourly = this.mData.get(position);
            // The time is in seconds, so it is widened to long before multiplying; 1700000000 *
            // 1000 would overflow an int.
            this.mCalendar.setTimeInMillis(((long) itemHourly.getTime()) * 1000);
            weatherHolder.date.setText(simpleDateFormat.format(mCalendar.getTime()));
            int max = WeatherBitmapRenderer.toDisplayTemperature(mContext, itemHourly.getTemperature2mMax());
            int min = WeatherBitmapRenderer.toDisplayTemperature(mContext, itemHourly.getTemperature2mMin());
            // The four arguments are min, max, their difference and their sum; for min 12 and max
            // 20 the call is setRange(12, 20, 8, 32).
            weatherHolder.seekBar.setRange(min, max, max - min, max + min);

            weatherHolder.condition.setImageBitmap(WeatherBitmapRenderer.getIconBitmap(mContext,itemHourly.getWeatherCode()));
            // The precipitation sum goes into the view held as humidity, with "mm" appended
            // directly, e.g. "1.5mm".
            weatherHolder.humidity.setText(itemHourly.getPrecipitationSum() + "mm");
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_daily, parent, false);
        return new WeatherHolder(inflate);
    }


    public void setWeather(ItemWeather itemWeather) {
        // A null weather clears the list, so the next rebind shows zero rows.
        mData.clear();
        if (itemWeather != null) {
            mData.addAll(itemWeather.itemDailies());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        bindDailyItem(holder, position);
    }

    public static class WeatherHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView condition;
        TextView humidity;
        RangeSeekBar seekBar;

        public WeatherHolder(View view) {
            super(view);
            date = view.findViewById(R.id.text_date);
            condition = view.findViewById(R.id.icon_weather);

            humidity = view.findViewById(R.id.text_humidity);
            seekBar = view.findViewById(R.id.seekBarDaily);

        }
    }
}
