/*
 * Holds one day's weather values as a mutable bean. The constructor fills every field at once, and
 * each getter or setter reads or replaces a single field with no checks or conversions. All fields
 * are boxed types, so any value may be null, and nothing here computes, validates or relates one
 * value to another.
 */
package com.android.launcher3.widgets.weather.item;

public class ItemDaily {
    /**
     * Temperatures, precipitation, UV and wind values are Float, the three timestamps are Long and
     * weatherCode is Integer; if a field's type changes, the constructor parameter, getter and
     * setter must change with it.
     */
    private Float apparentTemperatureMax;
    private Float apparentTemperatureMin;
    private Float precipitationHours;
    private Float precipitationSum;
    private Long sunrise;
    private Long sunset;
    private Float temperature2mMax;
    private Float temperature2mMin;
    /**
     * time, sunrise and sunset are stored exactly as given, with no unit or time zone applied
     * here, so every reader must agree on what the Long means.
     */
    private Long time;
    private Float uvIndexMax;
    private Float uvIndexSkyMax;
    private Integer weatherCode;
    /**
     * The dominant wind direction is a Float here, while ItemHourly keeps its wind directions as
     * Integer.
     */
    private Float windDirection10mDominant;
    private Float windGusts10mMax;
    private Float windSpeed10mMax;

    /**
     * The parameters come in a different order from the field declarations, and ten of them are
     * Float, so swapping two Float arguments at a call site still compiles but stores values in
     * the wrong fields.
     */
    public ItemDaily(Long time, Long sunset, Float apparentTemperatureMin, Float apparentTemperatureMax, Float precipitationSum, Float windGusts10mMax, Integer weatherCode, Float temperature2mMax, Float temperature2mMin, Float windDirection10mDominant, Float precipitationHours, Long sunrise, Float windSpeed10mMax, Float uvIndexMax, Float uvIndexSkyMax) {
        this.time = time;
        this.sunset = sunset;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.precipitationSum = precipitationSum;
        this.windGusts10mMax = windGusts10mMax;
        this.weatherCode = weatherCode;
        this.temperature2mMax = temperature2mMax;
        this.temperature2mMin = temperature2mMin;
        this.windDirection10mDominant = windDirection10mDominant;
        this.precipitationHours = precipitationHours;
        this.sunrise = sunrise;
        this.windSpeed10mMax = windSpeed10mMax;
        this.uvIndexMax = uvIndexMax;
        this.uvIndexSkyMax = uvIndexSkyMax;
    }



    /**
     * Getters return the boxed field, so unboxing a null result into a primitive float throws
     * NullPointerException.
     */
    public Float getApparentTemperatureMax() {
        return this.apparentTemperatureMax;
    }

    public Float getApparentTemperatureMin() {
        return this.apparentTemperatureMin;
    }

    public Float getPrecipitationHours() {
        return this.precipitationHours;
    }

    public Float getPrecipitationSum() {
        return this.precipitationSum;
    }

    public Long getSunrise() {
        return this.sunrise;
    }

    public Long getSunset() {
        return this.sunset;
    }

    public Float getTemperature2mMax() {
        return this.temperature2mMax;
    }

    public Float getTemperature2mMin() {
        return this.temperature2mMin;
    }

    public Long getTime() {
        return this.time;
    }

    public Float getUvIndexMax() {
        return this.uvIndexMax;
    }

    public Float getUvIndexSkyMax() {
        return this.uvIndexSkyMax;
    }

    public Integer getWeatherCode() {
        return this.weatherCode;
    }

    public Float getWindDirection10mDominant() {
        return this.windDirection10mDominant;
    }

    public Float getWindGusts10mMax() {
        return this.windGusts10mMax;
    }

    public Float getWindSpeed10mMax() {
        return this.windSpeed10mMax;
    }

    /**
     * Setters overwrite one field without validation and accept null, which clears the value for
     * later getters.
     */
    public void setApparentTemperatureMax(Float apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public void setApparentTemperatureMin(Float apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setPrecipitationHours(Float precipitationHours) {
        this.precipitationHours = precipitationHours;
    }

    public void setPrecipitationSum(Float precipitationSum) {
        this.precipitationSum = precipitationSum;
    }

    public void setSunrise(Long sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(Long sunset) {
        this.sunset = sunset;
    }

    public void setTemperature2mMax(Float temperature2mMax) {
        this.temperature2mMax = temperature2mMax;
    }

    public void setTemperature2mMin(Float temperature2mMin) {
        this.temperature2mMin = temperature2mMin;
    }

    /**
     * Changing time leaves sunrise and sunset as they were, because each field is independent.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public void setUvIndexMax(Float uvIndexMax) {
        this.uvIndexMax = uvIndexMax;
    }

    public void setUvIndexSkyMax(Float uvIndexSkyMax) {
        this.uvIndexSkyMax = uvIndexSkyMax;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10mDominant(Float windDirection10mDominant) {
        this.windDirection10mDominant = windDirection10mDominant;
    }

    public void setWindGusts10mMax(Float windGusts10mMax) {
        this.windGusts10mMax = windGusts10mMax;
    }

    /**
     * Neither windSpeed10mMax nor windGusts10mMax is derived from the other, so updating one
     * leaves the other unchanged.
     */
    public void setWindSpeed10mMax(Float windSpeed10mMax) {
        this.windSpeed10mMax = windSpeed10mMax;
    }
}
