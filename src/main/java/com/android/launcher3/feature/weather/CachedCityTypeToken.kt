/*
 * Gson type token that lets fromJson rebuild an ItemCity from cached JSON.
 */
package com.android.launcher3.feature.weather

import com.android.launcher3.feature.weather.model.ItemCity
import com.google.gson.reflect.TypeToken

internal class CachedCityTypeToken : TypeToken<ItemCity>()
