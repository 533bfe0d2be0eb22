/*
 * Large BaseWeatherWidget variant that maps the base class's two bitmap hooks onto
 * WeatherBitmapRenderer's full layout. One hook draws live weather and city data; the other draws
 * a placeholder preview.
 */
package com.android.launcher3.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;

public final class LargeWeatherWidget extends BaseWeatherWidget {
    public LargeWeatherWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected Bitmap createWeatherBitmap(ItemWeather itemWeather, ItemCity itemCity) {
        // Both hooks pass the same context and getIconModel() value, so live and preview rendering
        // differ only in the data arguments.
        Bitmap drawFullWidget = WeatherBitmapRenderer.drawFullWidget(getContext(), itemWeather, itemCity, getIconModel());
        return drawFullWidget;
    }

    @Override
    protected Bitmap getPreviewBitmap() {
        // No weather or city is passed; the placeholder needs only the context and the icon model.
        Bitmap drawPlaceholderFullWidget = WeatherBitmapRenderer.drawPlaceholderFullWidget(getContext(), getIconModel());
        return drawPlaceholderFullWidget;
    }
}
