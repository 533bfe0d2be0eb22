/*
 * Renders the generator's palette as circular swatch views for an AdapterView. getCount, getItem
 * and getView all read the palette again on each call. getView builds a new oval background whose
 * fill and stroke are lighter versions of the palette color.
 */
package wallpaper.ui.adapter;

import app.settings.launcherprefs.DimenRes;
import app.wallpaper3.WallpaperGenerator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One circular swatch per color string from WallpaperGenerator.Companion.getPalette(). Item ids are
 * plain positions.
 */
public final class ColorSwatchAdapter extends BaseAdapter {
    /**
     * Used to create swatch views and to read the swatch size and stroke width dimensions.
     */
    private final Context context;

    public ColorSwatchAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return WallpaperGenerator.Companion.getPalette().size();
    }

    @Override
    public Object getItem(int position) {
        return WallpaperGenerator.Companion.getPalette().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Reuses a recycled view only when it is an ImageView; anything else, null included, gets
        // a new one.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = null;
        }
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenRes.colorSwatchSize);
        // Color.parseColor throws IllegalArgumentException for a palette string it cannot parse.
        int color = Color.parseColor((String) WallpaperGenerator.Companion.getPalette().get(position));
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(DimenRes.colorSwatchStroke);
        // Width and height are the same size, so the oval background is drawn as a circle.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Fill and stroke both derive from the same base color. They differ only in the value
        // passed to ColorUtils.setAlphaComponent: 177 for the fill and 215 for the stroke.
        gradientDrawable.setColor(fillColor(color));
        gradientDrawable.setStroke(dimensionPixelSize2, strokeColor(color));
        imageView.setBackground(gradientDrawable);
        return imageView;
    }

    /**
     * Composites the color at alpha 177 over white. Pure red FF0000 becomes FF4E4E, because green
     * and blue each take 255 × (255 − 177) / 255 = 78.
     */
    private final int fillColor(int base) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(base, 177), Color.WHITE);
    }

    /**
     * Works like fillColor but with alpha 215, so the stroke stays closer to the base color; pure
     * red gives FF2828.
     */
    private final int strokeColor(int base) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(base, 215), Color.WHITE);
    }
}
