/*
 * Medium BaseWeatherWidget variant that maps the base class's two bitmap hooks onto
 * WeatherBitmapRenderer's wide layout. One hook draws live weather and city data; the other draws
 * a placeholder preview.
 */
package com.android.launcher3.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;

public final class MediumWeatherWidget extends BaseWeatherWidget {
    public MediumWeatherWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected Bitmap createWeatherBitmap(ItemWeather itemWeather, ItemCity itemCity) {
        // Both hooks pass the same context and getIconModel() value, so live and preview rendering
        // differ only in the data arguments.
        Bitmap drawWideWidget = WeatherBitmapRenderer.drawWideWidget(getContext(), itemWeather, itemCity, getIconModel());
        return drawWideWidget;
    }

    @Override
    protected Bitmap getPreviewBitmap() {
        // No weather or city is passed; the placeholder needs only the context and the icon model.
        Bitmap drawPlaceholderWideWidget = WeatherBitmapRenderer.drawPlaceholderWideWidget(getContext(), getIconModel());
        return drawPlaceholderWideWidget;
    }
}
