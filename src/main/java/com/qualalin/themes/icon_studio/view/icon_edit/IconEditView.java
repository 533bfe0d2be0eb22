/*
 * Custom view that previews an icon style by drawing a horizontal line bottomOffset pixels above
 * the bottom edge and, above that line, a sample icon rendered through the IconModel held in icon.
 * The sample cycles through three built-in drawables and labels via nextIcon, which also
 * recomputes the tint colour taken from the drawable's bitmap. Zoom is a percentage kept in a
 * MutableStateFlow so callers can observe it. setZoom, setIcon and setBottomOffset each store
 * their value and call invalidate, so onDraw repaints with the new value.
 */
package com.qualalin.themes.icon_studio.view.icon_edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.color.BitmapColors;

import app.icon.AppIconUtils;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.themes.conditions.IconModel;

import app.res2.ColorRes;
import app.res2.DimenRes;
import res.IconRes;

public final class IconEditView extends View {

    public static final Companion Companion = new Companion();

    // Every constructor argument is left at its default value
    private IconModel icon = new IconModel();
    /**
     * Zoom is a percentage of defaultIconSize, so 100 draws the icon at its dimension-resource
     * size.
     */
    private final MutableStateFlow<Integer> zoomDensity = StateFlowKt.MutableStateFlow(100);
    private final Paint linePaint;
    private final int defaultIconSize;
    private final Integer[] iconResIds;
    private int iconRes;
    private final String[] labels;
    private String label;
    private int iconColor;
    private int bottomOffset;
    /**
     * Starts at 0, so a new view shows the first of the three samples.
     */
    private int selectedIndex;

    public IconEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(ColorRes.iconEditLine));
        linePaint = paint;
        defaultIconSize = getContext().getResources().getDimensionPixelSize(DimenRes.iconEditSize);
        iconResIds = new Integer[]{
                IconRes.launcher, IconRes.clock, IconRes.weather
        };
        labels = new String[]{
                "Launcher", "Clock", "Weather"
        };
        iconRes = iconResIds[selectedIndex];
        label = labels[selectedIndex];
        // The tint colour comes from the drawable's own bitmap and is recomputed whenever iconRes
        // changes, so the colour and the icon stay in step.
        iconColor = BitmapColors.extractColor(AppIconUtils.toBitmap(
                ResourcesCompat.getDrawable(getResources(), iconRes, getContext().getTheme())));
    }

    private IconModel getIcon() {
        return icon;
    }

    public final void nextIcon() {
        // Wraps around: with three samples, index 2 goes back to 0.
        selectedIndex = (selectedIndex + 1) % iconResIds.length;
        iconRes = iconResIds[selectedIndex];
        label = labels[selectedIndex];
        iconColor = BitmapColors.extractColor(AppIconUtils.toBitmap(
                ResourcesCompat.getDrawable(getResources(), iconRes, getContext().getTheme())));
        invalidate();
    }

    public final int getBottomOffset() {
        return bottomOffset;
    }

    public final StateFlow<Integer> getZoomDensity() {
        return zoomDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("IconEditView", "onDraw: " + getWidth() + " " + getHeight());
        float bottomLineY = (float) getHeight() - bottomOffset;
        float viewWidth = getWidth();
        // Example: a 96 px default size at zoom 150 gives 96 * 150 / 100 = 144 px.
        float iconSize = defaultIconSize * getZoomDensity().getValue() / 100.0F;
        canvas.drawLine(
                0.0F,
                bottomLineY,
                viewWidth,
                bottomLineY,
                linePaint
        );
        IconModel icon = getIcon();
        Context context = getContext();
        // Centres the icon horizontally and within the space above the line; with width 1000, the
        // line at 800 and size 144, the icon starts at (428, 328).
        icon.drawIcon(
                context, canvas, ResourcesCompat.getDrawable(getResources(), iconRes, getContext().getTheme()), label,
                (viewWidth - iconSize) / 2.0F, (bottomLineY - iconSize) / 2.0F, (int) iconSize, iconColor, ""
        );
    }

    public final void setBottomOffset(int offset) {
        this.bottomOffset = offset;
        invalidate();
    }

    public final void setIcon(IconModel iconModel) {
        this.icon = iconModel;
        invalidate();
    }

    public final void setZoom(int zoom) {
        // Publishing through the flow lets observers follow the zoom, while invalidate repaints
        // the icon at the new size.
        zoomDensity.setValue(zoom);
        invalidate();
    }

    /** Back to the starting zoom (100%). */
    public final void reset() {
        setZoom(100);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
