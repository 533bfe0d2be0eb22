/*
 * Gson target for hourly forecast data stored by column. Each JSON key maps to a list with one
 * value per hour, and index i in every list describes the same hour. getItemHourly reads one index
 * across all twenty lists and packs it into an ItemHourly, using 0 wherever a value is missing.
 * The remaining methods get or replace whole lists.
 */
package com.android.launcher3.widgets.weather.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hourly {

    /**
     * Total cloud cover and the low, mid and high variants are four independent lists, each read
     * from its own key.
     */
    @SerializedName("cloudcover")
    private List<Integer> cloudCover;

    @SerializedName("cloudcover_low")
    private List<Integer> cloudCoverLow;

    /**
     * Pressure is the only Double list, so it reaches ItemHourly as a double. The other lists are
     * Float or Integer and become float or int.
     */
    @SerializedName("pressure_msl")
    private List<Double> pressureMsl;

    @SerializedName("windspeed_10m")
    private List<Float> windSpeed10m;

    /**
     * Wind direction and wind speed each come in four parallel lists, for the 10m, 80m, 120m and
     * 180m keys. Directions are Integer lists and speeds are Float lists.
     */
    @SerializedName("winddirection_180m")
    private List<Integer> windDirection180m;

    @SerializedName("windspeed_180m")
    private List<Float> windSpeed180m;

    @SerializedName("temperature_2m")
    private List<Float> temperature2m;

    @SerializedName("cloudcover_high")
    private List<Integer> cloudCoverHigh;

    @SerializedName("winddirection_120m")
    private List<Integer> windDirection120m;

    /**
     * This list sets which indexes are valid: getItemHourly accepts only indexes below its size,
     * even when other lists are longer.
     */
    @SerializedName("time")
    private List<Long> time;

    @SerializedName("windspeed_120m")
    private List<Float> windSpeed120m;

    @SerializedName("winddirection_80m")
    private List<Integer> windDirection80m;

    @SerializedName("winddirection_10m")
    private List<Integer> windDirection10m;

    @SerializedName("windspeed_80m")
    private List<Float> windSpeed80m;

    @SerializedName("weathercode")
    private List<Integer> weatherCode;

    @SerializedName("apparent_temperature")
    private List<Float> apparentTemperature;

    @SerializedName("visibility")
    private List<Float> visibility;

    @SerializedName("dewpoint_2m")
    private List<Float> dewpoint2m;

    @SerializedName("cloudcover_mid")
    private List<Integer> cloudCoverMid;

    @SerializedName("relativehumidity_2m")
    private List<Integer> relativeHumidity2m;

    /**
     * Bounds-checked lookup that returns null instead of throwing, for a null list or an index
     * outside 0..size-1. For example, index 24 on a 24-element list gives null. A null element
     * stored in the list also returns null.
     */
    private <T> T getValueList(List<T> list, int index) {
        if (list == null || list.size() <= index || index < 0) return null;
        return list.get(index);
    }

    public List<Float> getApparentTemperature() {
        return apparentTemperature;
    }

    public List<Integer> getCloudCover() {
        return cloudCover;
    }

    public List<Integer> getCloudCoverHigh() {
        return cloudCoverHigh;
    }

    public List<Integer> getCloudCoverLow() {
        return cloudCoverLow;
    }

    public List<Integer> getCloudCoverMid() {
        return cloudCoverMid;
    }

    public List<Float> getDewpoint2m() {
        return dewpoint2m;
    }

    /**
     * Returns null for a negative index or one at or past the size of the time list. Otherwise
     * each field comes from the same index of its own list.
     */
    public ItemHourly getItemHourly(int i) {

        if (i < 0 || i >= time.size()) return null;
        try {

            // The locals are read in the same order they are passed to ItemHourly below, which
            // differs from the order the fields are declared. Keep the two sequences aligned when
            // adding a field. A missing or shorter list gives null here: with 48 times but only 24
            // visibility values, getItemHourly(30) finds null for visibility.
            Integer windDirection10m = this.getValueList(this.windDirection10m, i);
            Integer relativeHumidity2m = this.getValueList(this.relativeHumidity2m, i);
            Float apparentTemperature = this.getValueList(this.apparentTemperature, i);
            Float windSpeed120m = this.getValueList(this.windSpeed120m, i);
            Float dewpoint2m = this.getValueList(this.dewpoint2m, i);
            Float windSpeed180m = this.getValueList(this.windSpeed180m, i);
            Long time = this.getValueList(this.time, i);
            Integer cloudCoverMid = this.getValueList(this.cloudCoverMid, i);
            Integer cloudCoverLow = this.getValueList(this.cloudCoverLow, i);
            Integer cloudCoverHigh = this.getValueList(this.cloudCoverHigh, i);
            Integer cloudCover = this.getValueList(this.cloudCover, i);
            Float windSpeed10m = this.getValueList(this.windSpeed10m, i);
            Integer windDirection120m = this.getValueList(this.windDirection120m, i);
            Integer weatherCode = this.getValueList(this.weatherCode, i);
            Integer windDirection80m = this.getValueList(this.windDirection80m, i);
            Integer windDirection180m = this.getValueList(this.windDirection180m, i);
            Float windSpeed80m = this.getValueList(this.windSpeed80m, i);
            Float temperature2m = this.getValueList(this.temperature2m, i);
            // Pressure is unboxed from a Double, so its fallback below becomes 0.0 as a double.
            Double pressureMsl = this.getValueList(this.pressureMsl, i);
            Float visibility = this.getValueList(this.visibility, i);

            // Each ternary either unboxes the value or uses 0. Mixing a boxed Integer, Float, Long
            // or Double with the int literal 0 gives a primitive int, float, long or double, so no
            // null reaches the constructor. Many arguments share a type, so swapping two of them
            // would compile while mislabelling the data.
            return new ItemHourly(
                    windDirection10m != null ? windDirection10m : 0,
                    relativeHumidity2m != null ? relativeHumidity2m : 0,
                    apparentTemperature != null ? apparentTemperature : 0,
                    windSpeed120m != null ? windSpeed120m : 0,
                    dewpoint2m != null ? dewpoint2m : 0,
                    windSpeed180m != null ? windSpeed180m : 0,
                    time != null ? time : 0,
                    cloudCoverMid != null ? cloudCoverMid : 0,
                    cloudCoverLow != null ? cloudCoverLow : 0,
                    cloudCoverHigh != null ? cloudCoverHigh : 0,
                    cloudCover != null ? cloudCover : 0,
                    windSpeed10m != null ? windSpeed10m : 0,
                    windDirection120m != null ? windDirection120m : 0,
                    weatherCode != null ? weatherCode : 0,
                    windDirection80m != null ? windDirection80m : 0,
                    windDirection180m != null ? windDirection180m : 0,
                    windSpeed80m != null ? windSpeed80m : 0,
                    temperature2m != null ? temperature2m : 0,
                    pressureMsl != null ? pressureMsl : 0,
                    visibility != null ? visibility : 0);
        } catch (Exception e) {
            // Any exception while building the item, including one from the ItemHourly
            // constructor, makes that hour come back as null instead of propagating.
            return null;
        }
    }

    /**
     * Getters return the stored list itself, so a caller's changes to it show up in later
     * getItemHourly calls.
     */
    public List<Double> getPressureMsl() {
        return pressureMsl;
    }

    public List<Integer> getRelativeHumidity2m() {
        return relativeHumidity2m;
    }

    public List<Float> getTemperature2m() {
        return temperature2m;
    }

    public List<Long> getTime() {
        return time;
    }

    public List<Float> getVisibility() {
        return visibility;
    }

    public List<Integer> getWeatherCode() {
        return weatherCode;
    }

    public List<Integer> getWindDirection10m() {
        return windDirection10m;
    }

    public List<Integer> getWindDirection120m() {
        return windDirection120m;
    }

    public List<Integer> getWindDirection180m() {
        return windDirection180m;
    }

    public List<Integer> getWindDirection80m() {
        return windDirection80m;
    }

    public List<Float> getWindSpeed10m() {
        return windSpeed10m;
    }

    public List<Float> getWindSpeed120m() {
        return windSpeed120m;
    }

    public List<Float> getWindSpeed180m() {
        return windSpeed180m;
    }

    public List<Float> getWindSpeed80m() {
        return windSpeed80m;
    }

    /**
     * Setters replace a whole list. A list shorter than time only produces 0 for the missing hours
     * in getItemHourly.
     */
    public void setApparentTemperature(List<Float> apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCloudCover(List<Integer> cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(List<Integer> cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(List<Integer> cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(List<Integer> cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(List<Float> dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    public void setPressureMsl(List<Double> pressureMsl) {
        this.pressureMsl = pressureMsl;
    }

    public void setRelativeHumidity2m(List<Integer> relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(List<Float> temperature2m) {
        this.temperature2m = temperature2m;
    }

    /**
     * Replacing time changes the valid index range for every later getItemHourly call.
     */
    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setVisibility(List<Float> visibility) {
        this.visibility = visibility;
    }

    public void setWeatherCode(List<Integer> weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection10m(List<Integer> windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindDirection120m(List<Integer> windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(List<Integer> windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(List<Integer> windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindSpeed10m(List<Float> windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }

    public void setWindSpeed120m(List<Float> windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(List<Float> windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    public void setWindSpeed80m(List<Float> windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }
}
