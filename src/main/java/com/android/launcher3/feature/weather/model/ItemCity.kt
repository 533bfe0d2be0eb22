package com.android.launcher3.feature.weather.model

/**
 * The place a forecast was fetched for: its name from the geocoder and its coordinates as sent.
 */
data class ItemCity(
    val name: String,
    val code: String,
    val longitude: String,
    val latitude: String
)
