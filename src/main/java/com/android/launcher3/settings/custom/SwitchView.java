/*
 * Draws an on/off toggle as a pill-shaped track, a white inner layer that shrinks or grows, and a
 * thumb with a radial shadow, using geometry computed in onSizeChanged. The state moves through
 * OFF (1), OFF_ANIM (2), ON_ANIM (3) and ON (4). A tap calls setState and animateToState, which
 * record previousState and state and reset two progress values to 1. onDraw lowers each progress
 * by 0.1 per draw, passes them through an AccelerateInterpolator and invalidates until both reach
 * 0, so a transition lasts roughly ten draws. Colors and the initial checked value come from XML
 * attributes, and checked is persisted through SavedState.
 */
package com.android.launcher3.settings.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.android.launcher3.R;

@SuppressWarnings("FieldCanBeLocal")
public class SwitchView extends View {
    private boolean checked;
    /**
     * Thumb x when fully on: contentWidth - thumbSize, for example 200 - 118.3 = 81.7 for a
     * 200x130 view.
     */
    private float travelDistance;
    private float scaleFactor;
    private float verticalOffset;
    private float centerX;
    private float centerY;
    private float contentWidth;
    private float contentHeight;
    /**
     * Extra width the thumb stretches by while moving: 20% of thumbRadius.
     */
    private float travelOffset;
    /**
     * Works out to 5% of pathHeight, because thumbRadius is 95% of half of pathHeight; for
     * pathHeight 91, (45.5 - 43.225) * 2 = 4.55.
     */
    private float borderWidth;

    private final int defaultOnColor = 0xFF53D769;
    private final int defaultOffColor = 0xFFE3E3E3;

    private int onColor = defaultOnColor;
    private int offColor = defaultOffColor;

    private float pathLeft;
    private float pathTop;
    private float pathWidth;
    private float pathHeight;
    private float trackLeft;
    private float trackTop;
    private float trackBottom;
    private float trackRight;
    private float thumbSize;
    private float thumbRadius;
    private float thumbStartX;
    private float thumbEndX;
    private float thumbRestX;

    private int viewWidth;
    private int viewHeight;

    private final Paint paint = new Paint();
    private final Path trackPath = new Path();
    private final Path thumbPath = new Path();
    private final RectF trackRect = new RectF();
    private RadialGradient shadowShader;

    /**
     * Drives the scale of the white inner layer; it is reset only when the switch crosses between
     * the on and off sides.
     */
    private float animProgress;
    /**
     * Drives the thumb's position and stretch; it is reset on every transition.
     */
    private float animProgressSecondary;

    private final AccelerateInterpolator interpolator =
            new AccelerateInterpolator(2);
    /**
     * computeThumbOffset uses the difference state - previousState to pick which path the thumb
     * travels.
     */
    private int previousState = STATE_OFF;
    private int state = STATE_OFF;

    static final int STATE_ON = 4;
    static final int STATE_ON_ANIM = 3;
    static final int STATE_OFF = 1;
    static final int STATE_OFF_ANIM = 2;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Builds the thumb as a left half-circle plus a right half-circle shifted by progress *
     * travelOffset. At 0 it is a circle inset by half the border; at 1 it is a pill wider by
     * travelOffset. It reuses the top and bottom of trackRect that onSizeChanged set.
     */
    private void updateThumbPath(float animationProgress) {
        thumbPath.reset();
        trackRect.left = trackLeft + borderWidth / 2f;
        trackRect.right = trackRight - borderWidth / 2f;
        thumbPath.arcTo(trackRect, 90, 180);
        trackRect.left = trackLeft + animationProgress * travelOffset + borderWidth / 2f;
        trackRect.right = trackRight + animationProgress * travelOffset - borderWidth / 2f;
        thumbPath.arcTo(trackRect, 270, 180);
        thumbPath.close();
    }


    /**
     * The factor falls from 1 to 0 as the animation ends, so each branch starts at its first point
     * and settles on its second. Example: OFF_ANIM to ON gives a difference of 2 and the value
     * travelDistance - (travelDistance - thumbRestX) * f, which moves from 0 at f = 1 to 81.7 at f
     * = 0. The result is relative to thumbStartX because thumbPath is built at x = 0.
     */
    private float computeThumbOffset(float interpolationFactor) {
        float finalOffset;
        switch (state - previousState) {
            case -3:
                finalOffset = thumbStartX + (travelDistance - thumbStartX) * interpolationFactor;
                break;
            case -2:
                if (state == STATE_OFF) {
                    finalOffset = thumbStartX + (thumbEndX - thumbStartX) * interpolationFactor;
                } else if (state == STATE_OFF_ANIM) {
                    finalOffset = thumbRestX + (travelDistance - thumbRestX) * interpolationFactor;
                } else {
                    finalOffset = 0;
                }
                break;
            case -1:
                if (state == STATE_ON_ANIM) {
                    finalOffset = thumbEndX + (travelDistance - thumbEndX) * interpolationFactor;
                } else if (state == STATE_OFF) {
                    finalOffset = thumbStartX + (thumbRestX - thumbStartX) * interpolationFactor;
                } else {
                    finalOffset = 0;
                }
                break;
            case 1:
                if (state == STATE_OFF_ANIM) {
                    finalOffset = thumbRestX - (thumbRestX - thumbStartX) * interpolationFactor;
                } else if (state == STATE_ON) {
                    finalOffset = travelDistance - (travelDistance - thumbEndX) * interpolationFactor;
                } else {
                    finalOffset = 0;
                }
                break;
            case 2:
                if (state == STATE_ON) {
                    finalOffset = travelDistance - (travelDistance - thumbRestX) * interpolationFactor;
                } else if (state == STATE_ON) {
                    finalOffset = thumbEndX - (thumbEndX - thumbStartX) * interpolationFactor;
                } else {
                    finalOffset = 0;
                }
                break;
            case 3:
                finalOffset = travelDistance - (travelDistance - thumbStartX) * interpolationFactor;
                break;
            default:
                finalOffset = 0;
        }
        return finalOffset - thumbStartX;
    }

    private void readAttributes(AttributeSet attrs) {
        // Sets state from checked so the first draw already matches the XML value; the array is
        // recycled even if a read throws.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.switchView);
        try {
            onColor = array.getColor(R.styleable.switchView_my_onColor, defaultOnColor);
            offColor = array.getColor(R.styleable.switchView_my_offColor, defaultOffColor);
            checked = array.getBoolean(R.styleable.switchView_my_checked, false);
            state = checked ? STATE_ON : STATE_OFF;
        } finally {
            array.recycle();
        }
    }

    /**
     * checked changes only on the final ON or OFF states, never on the animating ones.
     * postInvalidate allows this to be called off the UI thread.
     */
    private void setState(int index) {
        if (!checked && index == STATE_ON) {
            checked = true;
        } else if (checked && index == STATE_OFF) {
            checked = false;
        }
        previousState = state;
        state = index;
        postInvalidate();
    }

    /**
     * Ignores anything but ON and OFF. After a tap, previousState is already the matching
     * animating state, so animProgress is reset and the white layer animates as well.
     */
    private synchronized void animateToState(int index) {
        if (index != STATE_ON && index != STATE_OFF) return;
        if ((index == STATE_ON && (previousState == STATE_OFF || previousState == STATE_OFF_ANIM)) ||
                (index == STATE_OFF && (previousState == STATE_ON || previousState == STATE_ON_ANIM))) {
            animProgress = 1.0f;
        }
        animProgressSecondary = 1.0f;
        setState(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        // Both ON and ON_ANIM count as on for colors and layer direction.
        boolean isOpening = (state == STATE_ON || state == STATE_ON_ANIM);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpening ? onColor : offColor);

        canvas.drawPath(trackPath, paint);
        // Steps both progress values down by 0.1, clamped at 0, on each draw.
        animProgress = animProgress - 0.1f > 0 ? animProgress - 0.1f : 0;
        animProgressSecondary = animProgressSecondary - 0.1f > 0 ? animProgressSecondary - 0.1f : 0;

        float interpolatedOnOff = interpolator.getInterpolation(animProgress);
        float interpolatedDelta = interpolator.getInterpolation(animProgressSecondary);

        // Fully on (interpolated value 0) scales the white layer to 0, leaving the on color. Fully
        // off scales it to scaleFactor, for example 0.95, leaving an off-colored rim. The scale
        // pivot moves toward the thumb's on position while animating.
        float mainScale = isOpening ? interpolatedOnOff : (1 - interpolatedOnOff);
        float scaleFactor = this.scaleFactor * mainScale;
        float centerOffset = isOpening ? (1 - interpolatedOnOff) : interpolatedOnOff;
        float centerTranslation = (travelDistance + thumbRadius - centerX) * centerOffset;

        canvas.save();
        canvas.scale(scaleFactor, scaleFactor, centerX + centerTranslation, centerY);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        // The shadow copy is drawn lower by verticalOffset. The translate back up and the 0.98
        // scale then draw the white face and its track-colored outline.
        canvas.translate(computeThumbOffset(interpolatedDelta), verticalOffset);
        float thumbProgress = (state == STATE_ON_ANIM || state == STATE_OFF_ANIM) ? (1 - interpolatedDelta) : interpolatedDelta;
        updateThumbPath(thumbProgress);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setShader(shadowShader);
        canvas.drawPath(thumbPath, paint);

        paint.setShader(null);

        canvas.translate(0, -verticalOffset);
        canvas.scale(0.98f, 0.98f, thumbSize / 2f, thumbSize / 2f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(thumbPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(isOpening ? onColor : offColor);
        canvas.drawPath(thumbPath, paint);

        canvas.restore();
        paint.reset();

        // Keeps redrawing until both progress values are 0, which ends the animation.
        if (animProgress > 0f || animProgressSecondary > 0f) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure mode and sets height to 65% of the given width, for example 200
        // gives 130.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, (int) (measuredWidth * 0.65f));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores checked and jumps straight to ON or OFF without animating.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        checked = ss.checked;
        this.state = checked ? STATE_ON : STATE_OFF;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        savedState.checked = checked;
        return savedState;
    }

    static final class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel p) {
                return new SavedState(p);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Checked state to restore
         */
        private boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // checked is stored as 1 or 0, so any other int reads back as false.
            checked = (1 == in.readInt());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(checked ? 1 : 0);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        viewWidth = w;
        viewHeight = h;
        pathTop = 0;
        pathLeft = 0;
        pathWidth = w;
        // Uses the top 91% of the height for the track. The remaining 9% (11.7 px at h = 130)
        // becomes verticalOffset, the drop of the thumb shadow.
        pathHeight = h * 0.91f;
        contentWidth = pathWidth - pathLeft;
        contentHeight = pathHeight - pathTop;
        centerX = (pathWidth + pathLeft) / 2f;
        centerY = (pathHeight + pathTop) / 2f;
        verticalOffset = h - pathHeight;
        trackRight = pathHeight;
        trackTop = 0;
        trackLeft = 0;
        trackBottom = pathHeight;
        thumbSize = pathHeight - pathTop;
        thumbRadius = (pathHeight - pathTop) / 2f * 0.95f;
        borderWidth = ((pathHeight - pathTop) / 2f - thumbRadius) * 2;
        travelOffset = thumbRadius * 0.2f;
        thumbStartX = pathTop;
        travelDistance = contentWidth - thumbSize;
        thumbEndX = travelDistance - travelOffset;
        thumbRestX = pathTop;
        // The white layer's resting scale leaves a rim one border wide: 1 - 0.05 = 0.95.
        scaleFactor = 1f - borderWidth / contentHeight;
        // Builds the track from a left half-circle of diameter pathHeight and a right one ending
        // at pathWidth.
        RectF rectF = new RectF(pathLeft, pathTop, pathHeight, pathHeight);

        trackPath.reset();
        trackPath.arcTo(rectF, 90, 180);
        rectF.left = pathWidth - pathHeight;
        rectF.right = pathWidth;
        trackPath.arcTo(rectF, 270, 180);
        trackPath.close();

        trackRect.left = trackLeft;
        trackRect.right = trackRight;
        trackRect.top = trackTop + borderWidth / 2f;
        trackRect.bottom = trackBottom - borderWidth / 2f;
        // The shadow is centered in thumb coordinates, so it is built only here once thumbSize is
        // known and before onDraw uses it.
        shadowShader = new RadialGradient(thumbSize / 2f, thumbSize / 2f, thumbSize / 2f,
                0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are ignored while disabled, while in an animating state, or while both progress
        // values are still nonzero.
        if (!isEnabled()) return super.onTouchEvent(event);
        if (state != STATE_ON && state != STATE_OFF) return super.onTouchEvent(event);
        if (animProgress * animProgressSecondary != 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is needed for the UP event of the same gesture to arrive.
                return true;
            case MotionEvent.ACTION_UP:
                // OFF first steps to OFF_ANIM and then at once to ON through animateToState, so
                // onDraw sees previousState OFF_ANIM and state ON.
                previousState = state;
                if (state == STATE_OFF) {
                    setState(STATE_OFF_ANIM);
                } else {
                    if (state == STATE_ON) setState(STATE_ON_ANIM);
                }
                animProgressSecondary = 1.0f;
                invalidate();
                if (state == STATE_OFF_ANIM) {
                    animateToState(STATE_ON);
                } else {
                    if (state == STATE_ON_ANIM) animateToState(STATE_OFF);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setChecked(boolean checked) {

        // Setting the same value does nothing. Otherwise the state jumps with no progress reset,
        // so an idle switch redraws directly at its end position.
        if (checked == this.checked) return;

        setState(checked ? STATE_ON : STATE_OFF);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }


    public interface OnCheckedChangeListener {
    }
}
