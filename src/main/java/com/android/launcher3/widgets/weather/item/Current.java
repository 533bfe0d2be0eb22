package com.android.launcher3.widgets.weather.item;

import W5.b_2;

/**
 * Plain holder for current conditions with a getter and setter per field. Fields never set keep
 * Java's default of zero, so a 0 here cannot be told apart from a missing value.
 */
public class Current {

    @b_2("temperature")
    private float temp;

    @b_2("time")
    private long time;

    @b_2("weathercode")
    private int weatherCode;

    @b_2("windspeed")
    private float windSpeed;

    @b_2("winddirection")
    private int windDirection;

    public float getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }
}
