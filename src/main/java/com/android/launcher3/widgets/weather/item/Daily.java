/*
 * Gson target for daily forecast data stored by column. Each JSON key maps to a list with one
 * value per day, and index i in every list describes the same day. getItemDaily reads one index
 * across all lists and packs it into an ItemDaily, putting 0 in place of any missing value. The
 * other methods get or replace whole lists.
 */
package com.android.launcher3.widgets.weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Daily {

    /**
     * This list sets which indexes are valid: getItemDaily accepts only indexes below its size,
     * even when other lists are longer.
     */
    @SerializedName("time")
    private List<Long> time;

    @SerializedName("uv_index_max")
    private List<Float> uvIndexMax;

    @SerializedName("winddirection_10m_dominant")
    private List<Float> windDirection10mDominant;

    @SerializedName("temperature_2m_max")
    private List<Float> temperature2mMax;

    @SerializedName("temperature_2m_min")
    private List<Float> temperature2mMin;

    @SerializedName("apparent_temperature_min")
    private List<Float> apparentTemperatureMin;

    @SerializedName("precipitation_hours")
    private List<Float> precipitationHours;

    @SerializedName("apparent_temperature_max")
    private List<Float> apparentTemperatureMax;

    /**
     * Sunset and sunrise are Long lists like time, so they pass through the same long conversion
     * in getItemDaily.
     */
    @SerializedName("sunset")
    private List<Long> sunset;

    @SerializedName("windgusts_10m_max")
    private List<Float> windGusts10mMax;

    @SerializedName("precipitation_sum")
    private List<Float> precipitationSum;

    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    @SerializedName("sunrise")
    private List<Long> sunrise;

    @SerializedName("windspeed_10m_max")
    private List<Float> windSpeed10mMax;

    @SerializedName("uv_index_clear_sky_max")
    private List<Float> uvIndexSkyMax;

    /**
     * Bounds-checked lookup that returns null instead of throwing, for a null list or an index
     * outside 0..size-1. For example, index 5 on a five-element list gives null. A null element
     * stored in the list also comes back as null, so callers cannot tell these cases apart.
     */
    private <T> T getValueList(List<T> list, int i) {
        if (list == null || list.size() <= i || i < 0) return null;
        return list.get(i);
    }

    public List<Float> getApparentTemperatureMax() {
        return apparentTemperatureMax;
    }

    public List<Float> getApparentTemperatureMin() {
        return apparentTemperatureMin;
    }

    /**
     * Returns null for a negative index or one at or past the size of the time list. Otherwise
     * each field comes from the same index of its own list.
     */
    public ItemDaily getItemDaily(int i) {
        if (i < 0 || i >= time.size()) return null;
        try {

            // Each lookup tolerates a missing or shorter list, so a partial response still yields
            // a day. If time has 7 entries but sunset only 5, getItemDaily(6) finds null for
            // sunset and passes 0.
            Long time = getValueList(this.time, i);
            Long sunset = getValueList(this.sunset, i);
            Float apparentTemperatureMin = getValueList(this.apparentTemperatureMin, i);
            Float apparentTemperatureMax = getValueList(this.apparentTemperatureMax, i);
            Float precipitationSum = getValueList(this.precipitationSum, i);
            Float windGusts10mMax = getValueList(this.windGusts10mMax, i);
            Integer weatherCode = getValueList(this.weatherCode, i);
            Float temperature2mMax = getValueList(this.temperature2mMax, i);
            Float temperature2mMin = getValueList(this.temperature2mMin, i);
            Float windDirection10mDominant = getValueList(this.windDirection10mDominant, i);
            Float precipitationHours = getValueList(this.precipitationHours, i);
            Long sunrise = getValueList(this.sunrise, i);
            Float windSpeed10mMax = getValueList(this.windSpeed10mMax, i);
            Float uvIndexMax = getValueList(this.uvIndexMax, i);
            Float uvIndexSkyMax = getValueList(this.uvIndexSkyMax, i);

            // Each ternary either unboxes the value or uses 0. Mixing a boxed Long or Float with
            // the int literal 0 gives a primitive long or float, so no null reaches the
            // constructor. The arguments are positional and many share a type, so a reordering
            // here would still compile while putting values in the wrong fields.
            return new ItemDaily(time != null ? time : 0,
                    sunset != null ? sunset : 0,
                    apparentTemperatureMin != null ? apparentTemperatureMin : 0,
                    apparentTemperatureMax != null ? apparentTemperatureMax : 0,
                    precipitationSum != null ? precipitationSum : 0,
                    windGusts10mMax != null ? windGusts10mMax : 0,
                    weatherCode != null ? weatherCode : 0,
                    temperature2mMax != null ? temperature2mMax : 0,
                    temperature2mMin != null ? temperature2mMin : 0,
                    windDirection10mDominant != null ? windDirection10mDominant : 0,
                    precipitationHours != null ? precipitationHours : 0,
                    sunrise != null ? sunrise : 0,
                    windSpeed10mMax != null ? windSpeed10mMax : 0,
                    uvIndexMax != null ? uvIndexMax : 0,
                    uvIndexSkyMax != null ? uvIndexSkyMax : 0);
        } catch (Exception e) {
            // Any exception while building the item, including one from the ItemDaily constructor,
            // makes the whole day come back as null instead of propagating.
            return null;
        }
    }

    /**
     * Getters return the stored list itself, so changes a caller makes to it show up in later
     * getItemDaily calls.
     */
    public List<Float> getPrecipitationHours() {
        return precipitationHours;
    }

    public List<Float> getPrecipitationSum() {
        return precipitationSum;
    }

    public List<Long> getSunrise() {
        return sunrise;
    }

    public List<Long> getSunset() {
        return sunset;
    }

    public List<Float> getTemperature2mMax() {
        return temperature2mMax;
    }

    public List<Float> getTemperature2mMin() {
        return temperature2mMin;
    }

    public List<Long> getTime() {
        return time;
    }

    public List<Float> getUvIndexMax() {
        return uvIndexMax;
    }

    public List<Float> getUvIndexSkyMax() {
        return uvIndexSkyMax;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Float> getWindDirection10mDominant() {
        return windDirection10mDominant;
    }

    public List<Float> getWindGusts10mMax() {
        return windGusts10mMax;
    }

    public List<Float> getWindSpeed10mMax() {
        return windSpeed10mMax;
    }

    /**
     * Setters replace a whole list. A list shorter than time only produces 0 for the missing days,
     * while setTime changes which indexes getItemDaily accepts.
     */
    public void setApparentTemperatureMax(List<Float> apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(List<Float> apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(List<Float> precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(List<Float> precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setSunrise(List<Long> sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(List<Long> sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(List<Float> temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(List<Float> temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    /**
     * Replacing time changes the valid index range for every later getItemDaily call.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setUvIndexMax(List<Float> uvIndexMax) {
        this.uvIndexMax = uvIndexMax;
    }

    public void setUvIndexSkyMax(List<Float> uvIndexSkyMax) {
        this.uvIndexSkyMax = uvIndexSkyMax;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(List<Float> windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(List<Float> windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    public void setWindSpeed10mMax(List<Float> windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }
}
