/*
 * Draws a horizontal rainbow track with a round thumb and maps the thumb's x position to a hue
 * from 0 to 360. onSizeChanged lays the track out inside the padding and builds the gradient, and
 * onDraw paints the track and places the thumb from the stored hue. Touches go through setHue,
 * which updates the data, tints the thumb and notifies the listener. setColorPickerData updates
 * the data and the tint without notifying.
 */
package com.qualalin.settingview.color_dialog;

import colorpicker.ColorPickerData;

import res.Dimens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ColorHueView extends View {
    private final Paint trackPaint;
    private final Paint thumbFillPaint;
    private final Paint thumbStrokePaint;
    /**
     * Pixel sizes read once from dimension resources in the constructor.
     */
    private final float cornerRadius, thumbRadius, strokeWidth, trackHeight;
    private float trackLeft, trackRight, trackTop, trackBottom;
    private LinearGradient hueGradient;
    private Path huePath;
    private ColorPickerData colorData;
    private Function1<? super ColorPickerData, Unit> colorChangedListener;

    public ColorHueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorHueView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = context.getResources().getDimensionPixelSize(Dimens.thumbRadius);
        strokeWidth = context.getResources().getDimensionPixelSize(Dimens.thumbStrokeWidth);
        trackHeight = context.getResources().getDimensionPixelSize(Dimens.trackHeight);
        cornerRadius = context.getResources().getDimensionPixelSize(Dimens.trackCornerRadius);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbFillPaint.setStyle(Paint.Style.FILL);
        thumbFillPaint.setShadowLayer(4, 0, 2, Color.argb(50, 0, 0, 0));

        thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbStrokePaint.setColor(Color.WHITE);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(strokeWidth);

        // Before layout the view's width and height are zero, so these track bounds are
        // placeholders until onSizeChanged recomputes them.
        colorData = new ColorPickerData(0, 0, 0, 0, null, 31, null);
        trackTop = (getHeight() - trackHeight) / 2f;
        trackBottom = trackTop + trackHeight;
        trackLeft = getPaddingLeft();
        trackRight = getWidth() - getPaddingRight();
    }

    private void updateHueGradient() {
        // With positions left null, the seven stops are evenly spaced 60 degrees apart, which
        // matches the thumb formula; hue 120 sits at 1/3 of the track, on the green stop.
        int[] rainbowColors = {
                0xFFFF0000, // Red
                0xFFFFFF00, // Yellow
                0xFF00FF00, // Green
                0xFF00FFFF, // Cyan
                0xFF0000FF, // Blue
                0xFFFF00FF, // Magenta
                0xFFFF0000  // Red again for loop
        };
        hueGradient = new LinearGradient(getPaddingLeft(),
                0,
                getWidth() - getPaddingRight(),
                0,
                rainbowColors,
                null,
                Shader.TileMode.CLAMP);
    }

    private void setHue(float hue) {
        this.colorData = ColorPickerData.copy(colorData, 0, hue, 0, 0, null, 29, null);
        // The thumb is filled with a colour built from the hue alone, with the other components at
        // 1, so it shows the pure hue rather than the picked shade.
        ColorPickerData pickHue = new ColorPickerData(1f, hue, 1f, 1f, null, 16, null);
        thumbFillPaint.setColor(pickHue.toColor());
        // No listener is set by default, so this may be null.
        if (colorChangedListener != null) colorChangedListener.invoke(colorData);
        invalidate();
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Before the first size change the gradient is null, and the track is drawn with the
        // paint's plain colour.
        trackPaint.setShader(hueGradient);
        canvas.drawRoundRect(trackLeft, trackTop, trackRight, trackBottom, cornerRadius, cornerRadius, trackPaint);

        // With padding 10 and width 210 the track spans 10..200, so hue 180 puts the thumb at 10 +
        // 0.5 * 190 = 105.
        float thumbX = trackLeft + (colorData.getHue() / 360f) * (trackRight - trackLeft);
        float thumbY = getHeight() / 2f;

        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbFillPaint);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbStrokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The track is centred vertically, trackHeight tall, and spans the padded width.
        trackTop = (h - trackHeight) / 2f;
        trackBottom = trackTop + trackHeight;
        trackLeft = getPaddingLeft();
        trackRight = w - getPaddingRight();
        huePath = new Path();
        huePath.addRoundRect(new RectF(trackLeft, trackTop, trackRight, trackBottom), cornerRadius, cornerRadius, Path.Direction.CW);
        updateHueGradient();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float startX = getPaddingLeft();
                float endX = getWidth() - getPaddingRight();
                // Clamping keeps progress in 0..1; with the layout above, x = 105 gives progress
                // 0.5 and hue 180, and x = 300 gives hue 360.
                float pos = Math.max(startX, Math.min(endX, e.getX()));
                float progress = (pos - startX) / (endX - startX);
                setHue(progress * 360f);
                return true;
            }
        }
        // Other actions, ACTION_UP included, fall through to the default handling.
        return super.onTouchEvent(e);
    }

    /**
     * Unlike setHue, this does not call the listener, so data pushed in from outside is not echoed
     * back.
     */
    public void setColorPickerData(@NonNull ColorPickerData colorPickerData) {
        colorData = colorPickerData;
        ColorPickerData pickHue = new ColorPickerData(1f, colorPickerData.getHue(), 1f, 1f, null, 16, null);
        thumbFillPaint.setColor(pickHue.toColor());
        invalidate();
    }

    public void setOnColorChangedListener(Function1<? super ColorPickerData, Unit> listener) {
        this.colorChangedListener = listener;
    }

    @Override
    public void setLayoutParams(@Nullable ViewGroup.LayoutParams params) {
        // A WRAP_CONTENT height is replaced in the passed params with the default dimension before
        // they are applied.
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = getContext().getResources().getDimensionPixelSize(Dimens.defaultHeight);
        }
        super.setLayoutParams(params);
    }
}
