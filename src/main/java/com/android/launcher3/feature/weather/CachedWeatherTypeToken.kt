/*
 * Gson type token used to parse the cached weather JSON into ItemWeather.
 */
package com.android.launcher3.feature.weather

import com.android.launcher3.feature.weather.model.ItemWeather
import com.google.gson.reflect.TypeToken

internal class CachedWeatherTypeToken : TypeToken<ItemWeather>()
