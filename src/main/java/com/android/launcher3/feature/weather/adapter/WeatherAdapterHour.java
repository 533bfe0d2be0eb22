/*
 * Lists up to 24 hourly forecast entries, starting at the current hour. `setWeather` keeps the
 * hourly entries whose whole hour is not earlier than now and stops at 24, and `onBindViewHolder`
 * passes each row to `bindHourItem`. Binding first resets the row, then sets the hour label ("Now"
 * for the first row), the formatted temperature and a condition icon chosen with the hour of day.
 * Text is colored white or black from the `isDark` flag fixed at construction.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.R;
import com.android.launcher3.widgets.weather.item.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterHour extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {

    private final Calendar mCalendar;
    private final LayoutInflater mLayoutInflater;
    private List<ItemHourly> mList = new ArrayList<>();
    private Context mContext;
    private int mType;
    private boolean isDark;
    private long currentTime;

    public WeatherAdapterHour(Context context, boolean isDark) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isDark = isDark;
        // mType is set to 1 here and no method in this class changes it, so onCreateViewHolder
        // inflates item_hour_chart.
        mType = 1;
        mCalendar = Calendar.getInstance();
    }

    public void bindHourItem(ViewHolder weatherHolder, int position) {
        try {
            weatherHolder.date.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            weatherHolder.temp.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            // The row is cleared before the data is read, so a bind that throws does not leave a
            // recycled row's temperature or icon visible.
            weatherHolder.temp.setText("");
            weatherHolder.condition.setImageDrawable(null);

            ItemHourly itemHourly = mList.get(position);
            mCalendar.setTimeInMillis(((long) itemHourly.getTime()) * 1000);
            String formatTime = FeatureFlags.formatHour(mCalendar.get(Calendar.HOUR_OF_DAY));

            // The first row always reads "Now", because setWeather starts the list at the current
            // hour.
            weatherHolder.date.setText(position==0?"Now":formatTime);

            String temperature = WeatherBitmapRenderer.formatTemperature(mContext,itemHourly.getTemperature2m().floatValue());

            weatherHolder.temp.setText(temperature);
            // The icon lookup receives the hour of day from the same Calendar that produced the
            // label.
            weatherHolder.condition.setImageBitmap(WeatherBitmapRenderer.getIconBitmapForHour(mContext,itemHourly.getWeatherCode(),mCalendar.get(Calendar.HOUR_OF_DAY)));

        } catch (Exception e) {
            // A failure is logged, and the row keeps the colors and cleared values set above.
            Log.w("WeatherAdapterHour", "Failed to bind hourly item at " + position, e);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mType == 0 ? mLayoutInflater.inflate(R.layout.item_hour, parent, false) : mLayoutInflater.inflate(R.layout.item_hour_chart, parent, false);
        return new ViewHolder(inflate);
    }


    public void setWeather(ItemWeather itemWeather) {
        mList.clear();
        if (itemWeather != null) {
            // This truncates to whole hours since the epoch; 1,700,003,000,000 ms gives 472,223.
            currentTime = System.currentTimeMillis() / 3600000;
            for (ItemHourly itemHourlies : itemWeather.itemHourlies()) {
                // Integer division compares whole hours, so an entry earlier in the current hour
                // is kept. Time 1,700,002,800 gives 472,223 and is kept, while 1,700,000,000 gives
                // 472,222 and is skipped.
                if (itemHourlies.getTime() / 3600 >= currentTime) {
                    // The size check comes before the add, so at most 24 entries are kept, and the
                    // 25th match ends the loop early after notifying.
                    if (mList.size() == 24) {
                        notifyDataSetChanged();
                        return;
                    }
                    mList.add(itemHourlies);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {return mList.size();}

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindHourItem(holder, position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView condition;
        TextView temp;

        public ViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.text_hour);
            condition = view.findViewById(R.id.icon_weather_hour);
            temp = view.findViewById(R.id.temperature);
        }
    }
}
