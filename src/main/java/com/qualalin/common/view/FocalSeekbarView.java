/*
 * Ruler-style horizontal seekbar in which tick marks every 5 units slide under a fixed centre line
 * as value changes. Dragging in onTouchEvent moves value in proportion to pixel distance. On
 * release, fling starts a SpringAnimation that drives setValue through ValueProperty toward a
 * whole-number target inside min..max. setValue triggers haptics and reports a clamped int to the
 * listener, so the listener hears both drag steps and spring frames.
 */
package com.qualalin.common.view;

import kotlin.ranges.RangesKt;

import androidx.core.graphics.ColorUtils;

import app.view.DimenResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class FocalSeekbarView extends View {
    private final Paint paint;
    private float min;
    private float max;
    private float value;
    private int color;
    private OnChangeListener onChangeListener;
    private SpringAnimation springAnimation;
    private float lastTouchX;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private int lastHapticValue;

    public interface OnChangeListener {
        void onDragChange(int value);

        void onDragEnd(int value);

        void onValueChange(int value);
    }

    public FocalSeekbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocalSeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FocalSeekbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.min = -45.0f;
        this.max = 45.0f;
        this.color = -1;
        this.lastTouchX = -1.0f;
        // -1 means that no haptic mark has been reached yet; color -1 is opaque white.
        this.lastHapticValue = -1;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(getResources().getDimension(DimenResources.seekbarStrokeWidth));
        this.paint = paint;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final float getMin() {
        return min;
    }

    public final void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public final float getMax() {
        return max;
    }

    public final void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public final float getValue() {
        return this.value;
    }

    public final void setValue(float value) {
        // value is stored unclamped, so a drag can push it past min or max. Only listener values
        // and fling targets are clamped.
        this.value = value;
        invalidate();
        // Haptic feedback once per value near a multiple of 5.
        if (value <= this.max && this.min <= value && (int) (value % 5) == 0) {
            // Example: 5.7 % 5 is 0.7, which truncates to 0, so mark 5 fires; 4.2 gives 4 and
            // nothing fires; -0.4 gives mark 0. A mark fires again only after a different mark has
            // been reached. Constant 1 is HapticFeedbackConstants.VIRTUAL_KEY.
            int newHapticMark = (int) value;
            if (this.lastHapticValue != newHapticMark) {
                this.lastHapticValue = newHapticMark;
                performHapticFeedback(1);
            }
        }
        OnChangeListener onChangeListener = this.onChangeListener;
        if (onChangeListener != null) {
            // Listener values are clamped, then truncated toward zero: 47.8 with max 45 gives 45,
            // and -3.9 gives -3.
            onChangeListener.onValueChange((int) RangesKt.coerceIn(value, this.min, this.max));
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final OnChangeListener getOnChangeListener() {
        return this.onChangeListener;
    }

    public final void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float valueRange = this.max - this.min;
        // A zero or negative range leaves no scale for tick spacing, so nothing is drawn, not even
        // the centre line.
        if (valueRange <= 0.0f) {
            return;
        }
        float parts = valueRange / 5;
        float spacing = getWidth() / parts;
        float widthPerUnit = getWidth() / valueRange;
        // For the default -45..45: range 90, parts 18, spacing width/18, widthPerUnit width/90,
        // and |min/max| is 1, so offset is 0. Every tick then shifts left by value * widthPerUnit,
        // and the loop draws parts + 1 ticks.
        float offset = (getWidth() - (spacing * parts * Math.abs(this.min / this.max))) / 2;
        float xPos = offset - (this.value * widthPerUnit);
        int i = (int) parts;
        if (0 <= i) {
            int index = 0;
            while (true) {
                float halfHeight = getHeight() / 2.0f;
                float line = xPos + (index * spacing);
                float height = halfHeight + halfHeight;
                // markIndex is 9 for the default range, and tick 9 sits at 9 * width/18, the
                // centre line, when value is 0.
                int markIndex = (int) (Math.abs(this.min / this.max) * parts / 2.0f);
                boolean isEven = markIndex % 2 == 0;
                int baseAlpha = 100;
                // When markIndex is odd, the every-tenth bright ticks shift by one index. With the
                // default range only index 9 reaches alpha 255, and all others use 100.
                if (isEven ? index % 10 == 0 || index == markIndex : (index + 1) % 10 == 0 || index == markIndex) {
                    baseAlpha = 255;
                }
                // Ticks fade out towards the edges.
                float distance = Math.abs((line - (getWidth() / 2.0f)) / (getWidth() / 2.0f));
                // Example: a tick at the centre keeps its full alpha, one halfway to an edge gets
                // half, and one at or past an edge is clamped to 0.
                int alpha = RangesKt.coerceIn((int) (baseAlpha * (1.0f - distance)), 0, 255);
                paint.setColor(ColorUtils.setAlphaComponent(this.color, alpha));
                // Ticks span only the lower half of the view. The dot above the marked tick is
                // centred at a quarter of the height, with radius height / 8.
                canvas.drawLine(line, halfHeight, line, height, paint);
                if (index == markIndex) {
                    // The marked tick gets a dot above it.
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(line, halfHeight - halfHeight / 2.0f, halfHeight / 4.0f, paint);
                    // Restoring STROKE keeps the next ticks and the centre line drawn as lines
                    // rather than filled shapes.
                    paint.setStyle(Paint.Style.STROKE);
                }
                if (index == i) break;
                index++;
            }
        }
        float centerX = getWidth() / 2.0f;
        float height = getHeight();
        paint.setColor(this.dragging ? Color.parseColor("#FF9500") : this.color);
        canvas.drawLine(centerX, 0.0f, centerX, height, paint);
        paint.setColor(this.color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float valueRange = this.max - this.min;
        if (valueRange <= 0.0f) {
            return super.onTouchEvent(event);
        }
        SpringAnimation springAnimation = this.springAnimation;
        // Every touch event cancels a running spring, so touching the bar stops a fling where it
        // is.
        if (springAnimation != null) {
            springAnimation.cancel();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Action codes are 0 down, 1 up, 3 cancel and 2 move. Anything else, including pointer
        // actions whose code carries a pointer index, goes to default.
        switch (event.getAction()) {
            case 0:
                this.lastTouchX = event.getX();
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // Down only records the start position. dragging stays false until a move actually
                // changes the value, so a plain tap neither flings nor reports onDragEnd.
                return true;
            case 1: /* fall through */
            case 3:
                if (this.dragging) {
                    // onDragEnd reports the clamped value at release, before the spring reaches
                    // its target. Later spring frames reach the listener only through
                    // onValueChange.
                    fling();
                    OnChangeListener onChangeListener = this.onChangeListener;
                    if (onChangeListener != null) {
                        onChangeListener.onDragEnd((int) RangesKt.coerceIn(this.value, this.min, this.max));
                    }
                }
                this.dragging = false;
                this.lastTouchX = -1.0f;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                }
                this.velocityTracker = null;
                invalidate();
                return true;
            case 2:
                VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.addMovement(event);
                }
                // A finger moving left gives a positive dx and raises the value. Example: width
                // 900 and range 90 give widthPerUnit 10, so moving 30 px left adds 3.
                float widthPerUnit = getWidth() / valueRange;
                float dx = this.lastTouchX - event.getX();
                this.lastTouchX = event.getX();
                float newValue = this.value + (dx / widthPerUnit);
                // A move that leaves the value unchanged returns false without marking a drag.
                if (newValue == this.value) {
                    return false;
                }
                setValue(newValue);
                this.dragging = true;
                OnChangeListener onChangeListener4 = this.onChangeListener;
                if (onChangeListener4 != null) {
                    onChangeListener4.onDragChange((int) RangesKt.coerceIn(this.value, this.min, this.max));
                }
                return true;
            default:
                // Resets the drag and frees the tracker, but stores the current x, then lets View
                // handle the event.
                this.dragging = false;
                this.lastTouchX = event.getX();
                VelocityTracker velocityTracker5 = this.velocityTracker;
                if (velocityTracker5 != null) {
                    velocityTracker5.recycle();
                }
                this.velocityTracker = null;
                invalidate();
                return super.onTouchEvent(event);
        }
    }

    private final void fling() {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            // Velocity is measured in pixels per 100 ms and negated so that its sign matches the
            // drag direction.
            tracker.computeCurrentVelocity(100);

            float velocity = -tracker.getXVelocity();
            float valueRange = this.max - this.min;
            float widthPerUnit = getWidth() / valueRange;
            // Example: x velocity -200 gives velocity 200; with widthPerUnit 10, deltaValue is 10,
            // so a value of 3.4 targets rint(13.4) = 13 before clamping. rint rounds halves to
            // even.
            float deltaValue = velocity / 2.0f / widthPerUnit;
            float targetValue = RangesKt.coerceIn((float) Math.rint(this.value + deltaValue), this.min, this.max);
            SpringAnimation oldAnimation = this.springAnimation;
            if (oldAnimation != null) {
                oldAnimation.cancel();
            }
            ValueProperty property = new ValueProperty();
            SpringAnimation animation = new SpringAnimation(this, property, targetValue);
            this.springAnimation = animation;
            SpringForce springForce = new SpringForce(targetValue);
            springForce.setStiffness(200.0f);
            // A damping ratio of 1 is critical damping, so the value settles on the target without
            // overshoot.
            springForce.setDampingRatio(1.0f);

            // The spring starts from the current value with the release velocity, and each frame
            // writes through ValueProperty into setValue.
            DynamicAnimation animation1 = animation.setSpring(springForce);
            if (animation1 != null) {
                DynamicAnimation oldAnimation1 = animation1.setStartValue(this.value);
                if (oldAnimation1 != null) {
                    DynamicAnimation velocity1 = oldAnimation1.setStartVelocity(velocity);
                    if (velocity1 != null) {
                        velocity1.start();
                    }
                }
            }
        }
    }
}
