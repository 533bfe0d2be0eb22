/*
 * Holds one hour's weather values as a mutable bean, with one getter and one setter per field and
 * no logic between them. The twenty-argument constructor fills every field. Values are boxed, so
 * any may be null. Wind speed and direction are kept for the 10m, 80m, 120m and 180m levels, and
 * cloud cover is kept as low, mid, high and total, each in its own field.
 */
package com.android.launcher3.widgets.weather.item;

public class ItemHourly {
    private Float apparentTemperature;
    private Integer cloudCover;
    private Integer cloudCoverHigh;
    private Integer cloudCoverLow;
    private Integer cloudCoverMid;
    private Float dewpoint2m;
    /**
     * pressureMsl is the only Double field, so a Float value passed to its constructor parameter
     * or setter will not compile until it is converted, because boxed Float does not widen to
     * Double.
     */
    private Double pressureMsl;
    private Integer relativeHumidity2m;
    private Float temperature2m;
    private Long time;
    private Float visibility;
    private Integer weatherCode;
    /**
     * At each of the four levels the direction is Integer and the speed is Float, and each is read
     * and written through its own accessor.
     */
    private Integer windDirection10m;
    private Integer windDirection120m;
    private Integer windDirection180m;
    private Integer windDirection80m;
    private Float windSpeed10m;
    private Float windSpeed120m;
    private Float windSpeed180m;
    private Float windSpeed80m;

    /**
     * The argument order differs from the field order and mixes the levels: windSpeed120m is
     * fourth and windSpeed10m is twelfth. With eight Float and ten Integer parameters, a swapped
     * argument of the same type compiles and lands in the wrong field.
     */
    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m, Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh, Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m, Integer windDirection180m, Float windSpeed80m, Float temperature2m, Double pressureMsl, Float visibility) {
        this.windDirection10m = windDirection10m;
        this.relativeHumidity2m = relativeHumidity2m;
        this.apparentTemperature = apparentTemperature;
        this.windSpeed120m = windSpeed120m;
        this.dewpoint2m = dewpoint2m;
        this.windSpeed180m = windSpeed180m;
        this.time = time;
        this.cloudCoverMid = cloudCoverMid;
        this.cloudCoverLow = cloudCoverLow;
        this.cloudCoverHigh = cloudCoverHigh;
        this.cloudCover = cloudCover;
        this.windSpeed10m = windSpeed10m;
        this.windDirection120m = windDirection120m;
        this.weatherCode = weatherCode;
        this.windDirection80m = windDirection80m;
        this.windDirection180m = windDirection180m;
        this.windSpeed80m = windSpeed80m;
        this.temperature2m = temperature2m;
        this.pressureMsl = pressureMsl;
        this.visibility = visibility;
    }

    public ItemHourly(Integer windDirection10m, Integer relativeHumidity2m, Float apparentTemperature, Float windSpeed120m, Float dewpoint2m, Float windSpeed180m, Long time, Integer cloudCoverMid, Integer cloudCoverLow, Integer cloudCoverHigh, Integer cloudCover, Float windSpeed10m, Integer windDirection120m, Integer weatherCode, Integer windDirection80m, Integer windDirection180m, Float windSpeed80m) {
        // Leaves all fields unset.
    }

    /**
     * Getters return the boxed value or null, and assigning a null result to a primitive throws
     * NullPointerException.
     */
    public Float getApparentTemperature() {
        return this.apparentTemperature;
    }

    public Integer getCloudCover() {
        return this.cloudCover;
    }

    public Integer getCloudCoverHigh() {
        return this.cloudCoverHigh;
    }

    public Integer getCloudCoverLow() {
        return this.cloudCoverLow;
    }

    public Integer getCloudCoverMid() {
        return this.cloudCoverMid;
    }

    public Float getDewpoint2m() {
        return this.dewpoint2m;
    }

    public Double getPressureMsl() {
        return this.pressureMsl;
    }

    public Integer getRelativeHumidity2m() {
        return this.relativeHumidity2m;
    }

    public Float getTemperature2m() {
        return this.temperature2m;
    }

    /**
     * time is returned as stored, because this class applies no unit or zone to it.
     */
    public Long getTime() {
        return this.time;
    }

    public Float getVisibility() {
        return this.visibility;
    }

    public Integer getWeatherCode() {
        return this.weatherCode;
    }

    public Integer getWindDirection10m() {
        return this.windDirection10m;
    }

    public Integer getWindDirection120m() {
        return this.windDirection120m;
    }

    public Integer getWindDirection180m() {
        return this.windDirection180m;
    }

    public Integer getWindDirection80m() {
        return this.windDirection80m;
    }

    public Float getWindSpeed10m() {
        return this.windSpeed10m;
    }

    public Float getWindSpeed120m() {
        return this.windSpeed120m;
    }

    public Float getWindSpeed180m() {
        return this.windSpeed180m;
    }

    public Float getWindSpeed80m() {
        return this.windSpeed80m;
    }

    /**
     * Setters replace one field with no validation, and passing null clears it.
     */
    public void setApparentTemperature(Float apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    /**
     * Setting cloudCover does not update cloudCoverLow, cloudCoverMid or cloudCoverHigh, and
     * setting those does not update cloudCover.
     */
    public void setCloudCover(Integer cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setCloudCoverHigh(Integer cloudCoverHigh) {
        this.cloudCoverHigh = cloudCoverHigh;
    }

    public void setCloudCoverLow(Integer cloudCoverLow) {
        this.cloudCoverLow = cloudCoverLow;
    }

    public void setCloudCoverMid(Integer cloudCoverMid) {
        this.cloudCoverMid = cloudCoverMid;
    }

    public void setDewpoint2m(Float dewpoint2m) {
        this.dewpoint2m = dewpoint2m;
    }

    public void setPressureMsl(Double pressureMsl) {
        this.pressureMsl = pressureMsl;
    }

    public void setRelativeHumidity2m(Integer relativeHumidity2m) {
        this.relativeHumidity2m = relativeHumidity2m;
    }

    public void setTemperature2m(Float temperature2m) {
        this.temperature2m = temperature2m;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setVisibility(Float visibility) {
        this.visibility = visibility;
    }

    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode = weatherCode;
    }

    /**
     * The direction setters take Integer, so a Float direction such as ItemDaily's dominant
     * direction must be converted before it can be set here.
     */
    public void setWindDirection10m(Integer windDirection10m) {
        this.windDirection10m = windDirection10m;
    }

    public void setWindDirection120m(Integer windDirection120m) {
        this.windDirection120m = windDirection120m;
    }

    public void setWindDirection180m(Integer windDirection180m) {
        this.windDirection180m = windDirection180m;
    }

    public void setWindDirection80m(Integer windDirection80m) {
        this.windDirection80m = windDirection80m;
    }

    public void setWindSpeed10m(Float windSpeed10m) {
        this.windSpeed10m = windSpeed10m;
    }

    public void setWindSpeed120m(Float windSpeed120m) {
        this.windSpeed120m = windSpeed120m;
    }

    public void setWindSpeed180m(Float windSpeed180m) {
        this.windSpeed180m = windSpeed180m;
    }

    /**
     * No setter ties a speed to its direction, so updating windSpeed80m leaves windDirection80m
     * unchanged.
     */
    public void setWindSpeed80m(Float windSpeed80m) {
        this.windSpeed80m = windSpeed80m;
    }
}
