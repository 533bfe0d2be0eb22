/*
 * Gson target for the current-weather block: a temperature, a time, a weather code, and wind speed
 * and direction. Each is read from its JSON key and exposed through plain getters and setters.
 */
package com.android.launcher3.widgets.weather.item;

import com.google.gson.annotations.SerializedName;

public class Current {

    /**
     * Java field names differ from the JSON keys. Renaming a field does not change parsing, but
     * editing an annotation changes which key is read.
     */
    @SerializedName("temperature")
    private float temp;

    @SerializedName("time")
    private long time;

    @SerializedName("weathercode")
    private int weatherCode;

    @SerializedName("windspeed")
    private float windSpeed;

    @SerializedName("winddirection")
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
