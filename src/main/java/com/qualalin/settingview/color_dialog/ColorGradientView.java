/*
 * Draws a saturation/value square for the current hue and lets the user pick a point in it.
 * setColorPickerData stores new data, rebuilds the gradients and redraws, and onLayout rebuilds
 * them once the view has a size. onDraw paints white, then the gradients, then a ring at the
 * selected point. Touch moves and releases turn the finger position into fractions, store them
 * through setColorPickerData and pass the result to colorChanged.
 */
package com.qualalin.settingview.color_dialog;

import kotlin.ranges.RangesKt;

import colorpicker.ColorPickerData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ColorGradientView extends View {
    /**
     * Called after every handled touch; it starts as a no-op, so onTouchEvent can invoke it
     * without a null check.
     */
    private Function1<? super ColorPickerData, Unit> colorChanged;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint;
    private ColorPickerData colorPickerData = new ColorPickerData(0f, 0f, 0f, 0f, null, 31, null);

    private Shader horizontalShader;
    private Shader verticalShader;
    private ComposeShader composeShader;

    {
        colorChanged = this::defaultColorChanged;
    }

    public ColorGradientView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorGradientView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(6f);
    }

    private void updateShaders(ColorPickerData colorPickerData) {
        // Before the first layout the size is zero, so the shaders keep their old values until
        // onLayout calls this again.
        if (getWidth() == 0 || getHeight() == 0) return;

        // Runs from white at the left edge to the full-strength colour of the current hue at the
        // right edge.
        int[] colors = {Color.WHITE, Color.HSVToColor(new float[]{colorPickerData.getHue(), 1f, 1f})};
        horizontalShader = new LinearGradient(0, 0, getWidth(), 0, colors, new float[]{0f, 1f}, Shader.TileMode.CLAMP);

        int[] darkness = {Color.TRANSPARENT, Color.BLACK};
        verticalShader = new LinearGradient(0, 0, 0, getHeight(), darkness, null, Shader.TileMode.CLAMP);
    }

    public void setColorPickerData(@NonNull ColorPickerData colorPickerData) {
        // Equal data skips both the shader rebuild and the redraw.
        if (!Intrinsics.areEqual(this.colorPickerData, colorPickerData)) {
            this.colorPickerData = colorPickerData;
            updateShaders(colorPickerData);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth(), h = getHeight();

        // Background base
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, w, h, fillPaint);

        if (composeShader != null) {
            fillPaint.setShader(composeShader);
            canvas.drawRect(0, 0, w, h, fillPaint);
        } else {
            // The transparent-to-black gradient is drawn over the horizontal one, so the bottom
            // edge is black and the top row shows the plain white-to-hue blend.
            if (horizontalShader != null) {
                fillPaint.setShader(horizontalShader);
                canvas.drawRect(0, 0, w, h, fillPaint);
            }
            if (verticalShader != null) {
                fillPaint.setShader(verticalShader);
                canvas.drawRect(0, 0, w, h, fillPaint);
            }
        }

        // Vẽ vòng tròn chọn màu
        float cx = colorPickerData.getSaturation() * w;
        // Value is flipped so that 1 sits at the top; saturation 0.5 and value 0.25 in a 200x100
        // view put the ring at (100, 75).
        float cy = (1f - colorPickerData.getValue()) * h;
        canvas.drawCircle(cx, cy, 12f, thumbPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dùng phiên bản hiện tại để cập nhật gradient
        updateShaders(colorPickerData);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return true;
        // ACTION_DOWN is not handled, so the colour changes only once the finger moves or lifts,
        // yet every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX(), y = event.getY();
            // Both fractions are clamped to 0..1; on a 200x100 view a touch at x=50, y=-10 gives
            // 0.25 and 1 - (-0.1) = 1.1, clamped to 1.
            ColorPickerData newData = ColorPickerData.copy(
                    colorPickerData,
                    0,
                    0,
                    RangesKt.coerceIn(x / getWidth(), 0f, 1f),
                    RangesKt.coerceIn(1 - y / getHeight(), 0f, 1f),
                    null,
                    19,
                    null
            );
            setColorPickerData(newData);
            // The listener gets the stored data, which equals newData whether or not
            // setColorPickerData changed anything.
            colorChanged.invoke(colorPickerData);
        }
        return true;
    }

    public void setColorChanged(Function1<? super ColorPickerData, Unit> colorChanged) {
        this.colorChanged = colorChanged;
    }

    public Function1<? super ColorPickerData, Unit> getColorChanged() {
        return colorChanged;
    }

    private Unit defaultColorChanged(ColorPickerData none) {
        return Unit.INSTANCE;
    }
}
