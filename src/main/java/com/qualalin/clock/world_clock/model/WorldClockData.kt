/*
 * Holds one world-clock entry that Gson fills from JSON keys country, timezone and city, each
 * defaulting to empty.
 */
package com.qualalin.clock.world_clock.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class WorldClockData(
    @SerializedName("country") val country: String = "",
    @SerializedName("timezone") val timezoneId: String = "",
    @SerializedName("city") val cityName: String = "",
)
