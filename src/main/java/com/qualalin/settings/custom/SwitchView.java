/*
 * Draws an animated on/off switch and toggles it on tap. onSizeChanged derives all geometry from
 * the view size and builds the track path. onDraw paints the track, a white cover over it, and a
 * thumb with a shadow, reading the shared state fields. A tap walks state through an intermediate
 * value to the opposite resting value, and each frame lowers two progress values until the
 * animation ends. The checked flag follows only the resting states, 1 for off and 4 for on, and it
 * is what gets saved, restored and passed to the listener.
 */
package com.qualalin.settings.custom;

import app.settings.launcherprefs.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Beautiful SwitchView
 */
public class SwitchView extends View {
    private final Paint paint = new Paint();
    private final Path trackPath = new Path();
    private final Path thumbPath = new Path();
    /**
     * Shared scratch rectangle: onSizeChanged sets its top and bottom, and buildThumbPath rewrites
     * its left and right on each draw.
     */
    private final RectF arcRect = new RectF();

    private int viewWidth;
    private int viewHeight;

    private float contentHeight;
    private float contentWidth;
    private float rectLeft;
    private float rectTop;
    private float fullWidth;
    private float trackHeight;
    private float centerX;
    private float centerY;
    private float verticalOffset;
    private float trackTop;
    private float trackLeft;
    private float trackBottom;
    private float trackRight;
    private float rightEdgePosition;
    private float leftPosition;
    private float centerPosition;
    private float rightPosition;
    private float thumbDiameter;
    private float thumbOffset;
    private float thumbRadius;
    private float shadowScale;
    private float borderWidth;

    /**
     * A factor of 2 makes getInterpolation return the input to the fourth power, so 0.9 becomes
     * 0.6561 and motion is quick at first as progress counts down.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);
    private boolean checked;
    /**
     * 1 is off at rest and 4 is on at rest; 2 and 3 are the steps a tap passes through on the way
     * to 4 and 1. previousState keeps the value before the last change.
     */
    private int state = 1;
    private int previousState = 1;
    /**
     * Both values count down from 1 to 0 in onDraw. toggleProgress drives the white cover over the
     * track, and pressProgress drives the thumb's slide and stretch.
     */
    private float toggleProgress;
    private float pressProgress;

    private int onColor;
    private int offColor;
    private RadialGradient shadowGradient;
    private OnCheckedChangeListener listener;

    private final int defaultOnColor = 0xFF53D769;
    private final int defaultOffColor = 0xFFE3E3E3;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = defaultOnColor;
        offColor = defaultOffColor;
        readAttributes(attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Joins a left and a right half circle; progress from 0 to 1 shifts the right half by up to
     * thumbOffset, which stretches the circle into a short pill.
     */
    private void buildThumbPath(float progress) {
        thumbPath.reset();

        arcRect.left = trackLeft + borderWidth / 2;
        arcRect.right = trackRight - borderWidth / 2;

        thumbPath.arcTo(arcRect, 90.0f, 180.0f);

        arcRect.left = trackLeft + (progress * thumbOffset) + borderWidth / 2;
        arcRect.right = trackRight + (progress * thumbOffset) - borderWidth / 2;

        thumbPath.arcTo(arcRect, 270.0f, 180.0f);
        thumbPath.close();
    }

    /**
     * Chooses the thumb offset from the state change and moves it from the old position toward the
     * new one as progress falls. For example, after a tap from off, previousState is 2 and state
     * is 4, so the difference is 2; with rightPosition 63 and progress 0.6561 this gives 63 - 63 *
     * 0.6561, about 21.7. A difference of 0 uses the resting position.
     */
    private float computeThumbTranslation(float progress) {
        float position;

        int delta = state - previousState;
        switch (delta) {
            case 3:
                position = rightPosition - (rightPosition - leftPosition) * progress;
                break;
            case 2:
                if (state == 4) {
                    position = rightPosition - (rightPosition - centerPosition) * progress;
                } else if (state == 4) {
                    position = rightEdgePosition - (rightEdgePosition - leftPosition) * progress;
                } else {
                    position = 0;
                }
                break;
            case 1:
                if (state == 2) {
                    position = centerPosition - (centerPosition - leftPosition) * progress;
                } else if (state == 4) {
                    position = rightPosition - (rightPosition - rightEdgePosition) * progress;
                } else {
                    position = 0;
                }
                break;
            case -1:
                if (state == 3) {
                    position = rightEdgePosition + (rightPosition - rightEdgePosition) * progress;
                } else if (state == 1) {
                    position = leftPosition + (centerPosition - leftPosition) * progress;
                } else {
                    position = 0;
                }
                break;
            case -2:
                if (state == 1) {
                    position = leftPosition + (rightEdgePosition - leftPosition) * progress;
                } else if (state == 2) {
                    position = centerPosition + (rightPosition - centerPosition) * progress;
                } else {
                    position = 0;
                }
                break;
            case -3:
                position = leftPosition + (rightPosition - leftPosition) * progress;
                break;
            default:
                position = state == 4 ? rightPosition : leftPosition;
        }

        return position - leftPosition;
    }

    /**
     * Runs in the constructor before any size is known; the checked attribute picks the starting
     * resting state without animation.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.SwitchView);

        try {
            onColor = typedArray.getColor(Styleable.SwitchView_onColor, defaultOnColor);
            offColor = typedArray.getColor(Styleable.SwitchView_offColor, defaultOffColor);
            checked = typedArray.getBoolean(Styleable.SwitchView_checked, false);
            state = checked ? 4 : 1;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Only the resting states flip checked. computeThumbTranslation reads the stored
     * previousState, and postInvalidate schedules a redraw, even when called off the UI thread.
     */
    private void applyState(int newState) {
        if (!checked && newState == 4) {
            checked = true;
        } else if (checked && newState == 1) {
            checked = false;
        }

        previousState = state;
        state = newState;
        postInvalidate();
    }

    /**
     * Ignores any target other than 4 and 1. toggleProgress restarts only when the switch comes
     * from the other side; pressProgress always restarts.
     */
    private synchronized void animateTo(int newState) {
        if (newState != 4 && newState != 1) {
            return;
        }

        if (newState == 4 && (previousState == 1 || previousState == 2)) {
            toggleProgress = 1.0f;
        } else {
            if (newState == 1 && (previousState == 4 || previousState == 3)) {
                toggleProgress = 1.0f;
            }
        }

        pressProgress = 1.0f;
        applyState(newState);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);

        boolean isChecked = (state == 4 || state == 3);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? onColor : offColor);
        canvas.drawPath(trackPath, paint);

        // Each frame takes 0.1 off both values, floored at 0, so an animation lasts about ten
        // frames; the invalidate at the end keeps frames coming until both reach 0.
        toggleProgress = toggleProgress - 0.1f > 0.0f ? toggleProgress - 0.1f : 0.0f;
        pressProgress = pressProgress - 0.1f > 0.0f ? pressProgress - 0.1f : 0.0f;

        float toggleInterpolation = interpolator.getInterpolation(toggleProgress);
        float pressInterpolation = interpolator.getInterpolation(pressProgress);

        // When the switch is off and at rest, the white cover is scaled to shadowScale (0.95 in
        // the onSizeChanged example), leaving a thin rim of offColor. When turning on, the cover
        // shrinks to nothing while its pivot slides right toward the thumb.
        float shadowScale = this.shadowScale * (isChecked ? toggleInterpolation : 1.0f - toggleInterpolation);
        float shadowTransLeft = (rightPosition + thumbRadius - centerX) * (isChecked ? 1.0f - toggleInterpolation : toggleInterpolation);

        canvas.save();
        canvas.scale(shadowScale, shadowScale, centerX + shadowTransLeft, centerY);
        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        float transLeft = computeThumbTranslation(pressInterpolation);
        // verticalOffset pushes the shadow below the thumb; the later translate by -verticalOffset
        // undoes it before the white thumb is drawn.
        canvas.translate(transLeft, verticalOffset);

        // In the resting states the stretch follows pressInterpolation, so after a tap the thumb
        // starts stretched and settles into a circle.
        float thumbProgress = (state == 3 || state == 2) ? 1 - pressInterpolation : pressInterpolation;
        buildThumbPath(thumbProgress);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        {
            paint.setShader(shadowGradient);
            canvas.drawPath(thumbPath, paint);
            paint.setShader(null);
        }

        final float thumbScale = 0.98f;
        canvas.translate(0, -verticalOffset);
        // Shrinks the white thumb to 98% around its circle's center so that the dark shadow edge
        // shows around it.
        canvas.scale(thumbScale, thumbScale, thumbDiameter / 2, thumbDiameter / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(isChecked ? onColor : offColor);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();

        // Clears the shared paint so that shader, stroke and color settings don't carry into the
        // next frame.
        paint.reset();

        if (toggleProgress > 0.0f || pressProgress > 0.0f) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: for example, a width of 200 px gives a height of 130 px.
        int height = (int) (width * 0.65f);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the object made by onSaveInstanceState. Only checked is restored, and the switch
        // jumps to state 4 or 1 without animation.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        checked = savedState.checked;
        this.state = checked ? 4 : 1;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState savedState = new SavedState(state);
        savedState.checked = checked;
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        rectLeft = 0;
        rectTop = 0;

        fullWidth = w;
        trackHeight = (h * 0.91f);

        contentWidth = fullWidth;
        contentHeight = trackHeight;
        centerX = fullWidth / 2;
        centerY = trackHeight / 2;
        verticalOffset = h - trackHeight;

        trackTop = 0;
        trackLeft = 0;
        trackBottom = trackHeight;
        trackRight = trackHeight;
        thumbDiameter = trackHeight;
        thumbRadius = ((thumbDiameter) / 2) * 0.95f;
        thumbOffset = (thumbRadius * 0.20f);
        borderWidth = (((thumbDiameter / 2) - thumbRadius) * 2);

        rightPosition = (contentWidth - thumbDiameter);
        rightEdgePosition = (rightPosition - thumbOffset);
        leftPosition = 0;
        centerPosition = 0;
        shadowScale = (1f - borderWidth / contentHeight);

        // The track is a pill: two half circles of diameter trackHeight at the two ends, joined by
        // close.
        trackPath.reset();
        RectF arcRect = new RectF(rectLeft, rectTop, trackHeight, trackHeight);
        trackPath.arcTo(arcRect, 90.0f, 180.0f);
        arcRect.left = fullWidth - trackHeight;
        arcRect.right = fullWidth;
        trackPath.arcTo(arcRect, 270.0f, 180.0f);
        trackPath.close();

        this.arcRect.left = trackLeft;
        this.arcRect.right = trackRight;
        this.arcRect.top = trackTop + borderWidth / 2;
        this.arcRect.bottom = trackBottom - borderWidth / 2;

        // Opaque black at the thumb center fading to transparent at its edge, drawn as the thumb's
        // shadow.
        shadowGradient = new RadialGradient(thumbDiameter / 2, thumbDiameter / 2,
                thumbDiameter / 2, 0xFF000000, 0, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only when the view is enabled, at rest, and at least one progress value is 0.
        // Returning true on ACTION_DOWN keeps the gesture coming until ACTION_UP.
        if (isEnabled() && (state == 4 || state == 1) && ((toggleProgress * pressProgress) == 0.0f)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    previousState = state;
                    // The state first steps to 2 or 3, and then animateTo moves on to the opposite
                    // resting state, so checked has already flipped when the listener runs.
                    if (state == 1) {
                        applyState(2);
                    } else if (state == 4) {
                        applyState(3);
                    }

                    pressProgress = 1.0f;
                    invalidate();

                    if (state == 2) {
                        animateTo(4);
                    } else if (state == 3) {
                        animateTo(1);
                    }

                    if (listener != null) {
                        listener.onCheckedChanged(SwitchView.this, checked);
                    }

                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setChecked(boolean checked) {
        // Jumps straight to the resting state: no progress value restarts, so no animation plays
        // and no listener is called.
        applyState(checked ? 4 : 1);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView v, boolean isChecked);
    }

    static final class SavedState extends BaseSavedState {
        private boolean checked;

        private SavedState(Parcel in) {
            super(in);
            // Reads the flag that writeToParcel wrote after the parent's data, in the same order.
            checked = (1 == in.readInt());
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt((checked ? 1 : 0));
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
