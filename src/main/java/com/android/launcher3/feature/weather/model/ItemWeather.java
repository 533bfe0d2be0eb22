/*
 * Holds one forecast answer filled by Gson from the named JSON keys. The getters expose the raw
 * blocks, and the item methods turn the hourly and daily column blocks into row lists, one row per
 * index of their time column.
 */
package com.android.launcher3.feature.weather.model;

import com.android.launcher3.widgets.weather.item.Current;
import com.android.launcher3.widgets.weather.item.Daily;
import com.android.launcher3.widgets.weather.item.Hourly;
import com.android.launcher3.widgets.weather.item.ItemDaily;
import com.android.launcher3.widgets.weather.item.ItemHourly;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One forecast answer: the current conditions and the hourly and daily columns, with the time zone
 * the times were asked in. The row lists skip the indexes whose row cannot be built.
 */
public class ItemWeather {

    /**
     * The annotations bind each field to its JSON key, so renaming a field does not change the
     * parsed key.
     */
    @SerializedName("timezone")
    private String timezone;

    @SerializedName("current_weather")
    private Current current;

    @SerializedName("hourly")
    private Hourly hourly;

    @SerializedName("daily")
    private Daily daily;

    public String getTimezone() {
        return timezone;
    }

    public Current getCurrent() {
        return current;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public Daily getDaily() {
        return daily;
    }

    public float getCurrentWeatherTemp() {
        // 0 when the current block is missing, which callers cannot tell from a real 0.
        return current != null ? current.getTemp() : 0f;
    }

    public int getCurrentWeatherCode() {
        return current != null ? current.getWeatherCode() : 0;
    }

    public List<ItemDaily> itemDailies() {
        List<ItemDaily> list = new ArrayList<>();
        // An absent block or time column gives an empty list rather than null.
        if (daily == null || daily.getTime() == null) return list;
        for (int i = 0; i < daily.getTime().size(); i++) {
            ItemDaily item = daily.getItemDaily(i);
            // Rows that come back null are left out, so list positions may not match the time
            // column's indexes.
            if (item != null) list.add(item);
        }
        return list;
    }

    public List<ItemHourly> itemHourlies() {
        List<ItemHourly> list = new ArrayList<>();
        if (hourly == null || hourly.getTime() == null) return list;
        for (int i = 0; i < hourly.getTime().size(); i++) {
            ItemHourly item = hourly.getItemHourly(i);
            if (item != null) list.add(item);
        }
        return list;
    }
}
