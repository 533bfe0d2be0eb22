/*
 * Draws and drives an animated two-state toggle. onSizeChanged derives every dimension and the
 * pill-shaped track path from the view size. onTouchEvent turns a finger lift into a state change,
 * and onDraw animates the thumb and inner fill between states. setState, transitionTo and onDraw
 * share the checked flag, the four-value state and its previous value; onDraw reads the difference
 * of the two states to choose the thumb's path. Two progress values count down by 0.1 per frame,
 * and onDraw keeps invalidating until both reach zero.
 */
package com.android.launcher3.custom;

import callback.CheckedChangeListener;
import mathutil.MathUtils;
import styleable.SettingsItemAttrs;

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

public class SwitchView extends View {
    public int checkedColor;
    public RadialGradient shadowGradient;
    public float thumbScale;
    public float thumbTravel;
    public int uncheckedColor;
    public final Paint paint;
    public final Path trackPath;
    public final Path thumbPath;
    public final RectF thumbRect;
    public float viewWidth;
    public float trackHeight;
    public float centerX;
    public float centerY;
    public float cornerRadius;
    public float thumbRadius;
    public float thumbDiameter;
    public float thumbOffEnd;
    public float thumbTopOffset;
    public float strokeWidth;
    public float trackSize;
    public float trackEnd;
    /**
     * Counts down from 1 to 0 in onDraw and drives the inner fill scale; only transitionTo sets
     * it, and only for a real switch.
     */
    public float switchAnimProgress;
    /**
     * Counts down the same way and drives the thumb slide and stretch; every transitionTo call and
     * every handled lift resets it to 1.
     */
    public float touchAnimProgress;
    public CheckedChangeListener checkedChangeListener;
    public final AccelerateInterpolator accelerator;
    /**
     * The states are numbered 1 to 4 so that currentState minus previousState in onDraw identifies
     * the transition, e.g. DRAGGING_ON to ON gives 2.
     */
    private static final int STATE_OFF = 1;
    private static final int STATE_DRAGGING_ON = 2;
    private static final int STATE_DRAGGING_OFF = 3;
    private static final int STATE_ON = 4;

    public int currentState;
    public int previousState;
    public boolean isChecked;

    public SwitchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        checkedColor = -10575047;
        uncheckedColor = -1842205;

        paint = new Paint();
        trackPath = new Path();
        thumbPath = new Path();
        thumbRect = new RectF();
        accelerator = new AccelerateInterpolator(2.0F);
        currentState = STATE_OFF;
        previousState = STATE_OFF;
        isChecked = false;

        // Attributes are read by index: 0 is the initial checked flag, 1 the unchecked color and 2
        // the checked color; missing ones keep the defaults set above, and currentState follows
        // the flag so the first draw matches it.
        final TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, SettingsItemAttrs.SwitchView);

        try {
            checkedColor = typedArray.getColor(2, -10575047);
            uncheckedColor = typedArray.getColor(1, -1842205);
            isChecked = typedArray.getBoolean(0, false);
            currentState = (isChecked ? STATE_ON : STATE_OFF);
        } finally {
            typedArray.recycle();
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Only the settled states change isChecked; the two dragging states leave it as it was. The
     * old state goes into previousState so onDraw can animate from it, and postInvalidate
     * schedules a redraw even from a non-UI thread.
     */
    public final void setState(int i) {
        if (!isChecked && i == STATE_ON) {
            isChecked = true;
        } else if (isChecked && i == STATE_OFF) {
            isChecked = false;
        }
        previousState = currentState;
        currentState = i;
        postInvalidate();
    }

    /**
     * Ignores anything but ON and OFF. A switch counts as real when it goes to ON from OFF or
     * DRAGGING_ON, or to OFF from ON or DRAGGING_OFF; only then is switchAnimProgress restarted,
     * while touchAnimProgress is restarted in every case. From the touch path previousState is a
     * dragging state, so both restart.
     */
    public final synchronized void transitionTo(int state) {
        if (state == STATE_ON || state == STATE_OFF) {
            if ((state != STATE_ON || previousState != STATE_OFF && previousState != STATE_DRAGGING_ON) && (state != STATE_OFF || previousState != STATE_ON && previousState != STATE_DRAGGING_OFF)) {
                touchAnimProgress = 1.0F;
            } else {
                switchAnimProgress = 1.0F;
                touchAnimProgress = 1.0F;

            }
            setState(state);
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setAntiAlias(true);
        // Dragging off still counts as on, so the track and outline keep the checked color until
        // the state lands on OFF.
        final boolean on = this.currentState == STATE_ON || this.currentState == STATE_DRAGGING_OFF;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(on ? this.checkedColor : this.uncheckedColor);
        canvas.drawPath(this.trackPath, this.paint);
        // Progress drops 0.1 before it is used, so a fresh value of 1 is drawn as 0.9, 0.8 and so
        // on, and it is clamped to 0 after about ten frames instead of going negative.
        if (this.switchAnimProgress - 0.1F > 0.0F) {
            this.switchAnimProgress -= 0.1F;
        } else {
            this.switchAnimProgress = 0.0F;
        }
        if (this.touchAnimProgress - 0.1F > 0.0F) {
            this.touchAnimProgress -= 0.1F;
        } else {
            this.touchAnimProgress = 0.0F;
        }
        // AccelerateInterpolator with factor 2 returns t to the fourth power, so 0.9 becomes about
        // 0.66; the change is largest in the first frames and slows as progress falls.
        final float accelerated1 = this.accelerator.getInterpolation(this.switchAnimProgress);
        final float accelerated2 = this.accelerator.getInterpolation(this.touchAnimProgress);
        // When on, the white copy of the track shrinks from thumbScale toward zero and exposes the
        // colored track; when off, it grows back to thumbScale and leaves only a thin colored rim.
        // scale2 moves the pivot right of center as the on animation finishes.
        final float scale1 = this.thumbScale * (on ? accelerated1 : 1.0F - accelerated1);
        final float scale2 = (this.thumbTravel + this.thumbRadius - this.centerX) * (on ? 1.0f - accelerated1 : accelerated1);
        canvas.save();

        canvas.scale(scale1, scale1, (centerX + scale2), centerY);
        this.paint.setColor(-1);
        canvas.drawPath(this.trackPath, this.paint);
        canvas.restore();

        canvas.save();
        float startX = 0.0f;

        // Thumb x-position depends on the difference between the new and the previous state.
        switch (currentState - previousState) {
            case -1:
                if (currentState == STATE_DRAGGING_OFF) {
                    startX = MathUtils.interpolate(thumbTravel, thumbOffEnd, accelerated2, thumbOffEnd);
                } else if (currentState == STATE_OFF) {
                    startX = 0.0f + accelerated2 * 0.0f;
                }
                break;
            case 1:
                if (currentState == STATE_DRAGGING_ON) {
                    startX = 0.0f - 0.0f * accelerated2;
                } else if (currentState == STATE_ON) {
                    startX = thumbTravel - (thumbTravel - thumbOffEnd) * accelerated2;
                }
                break;
            // A touch from ON ends as DRAGGING_OFF to OFF, a difference of -2, and the thumb moves
            // back toward x = 0.
            case -2:
                if (currentState == STATE_OFF) {
                    startX = MathUtils.interpolate(thumbOffEnd, 0.0f, accelerated2, 0.0f);
                } else if (currentState == STATE_DRAGGING_ON) {
                    startX = MathUtils.interpolate(thumbTravel, 0.0f, accelerated2, 0.0f);
                }
                break;
            // A touch from OFF ends as DRAGGING_ON to ON, a difference of 2. As accelerated2 falls
            // from about 0.66 to 0, startX moves from about a third of thumbTravel to thumbTravel.
            case 2:
                if (currentState == STATE_ON) {
                    startX = thumbTravel - (thumbTravel - 0.0f) * accelerated2;
                }
                break;
            case -3:
                startX = MathUtils.interpolate(thumbTravel, 0.0f, accelerated2, 0.0f);
                break;
            // A direct setChecked(true) from OFF gives 3. Unless a touch animation is still
            // running, accelerated2 is 0, so the thumb is placed at thumbTravel at once.
            case 3:
                startX = thumbTravel - (thumbTravel - 0.0f) * accelerated2;
                break;
        }

        canvas.translate((startX - 0.0f), thumbTopOffset);
        // After a touch the state is settled, so the offset equals accelerated2 and shrinks to 0:
        // the thumb starts stretched by cornerRadius and settles back into a circle.
        final float arcOffset = (this.currentState == STATE_DRAGGING_OFF || this.currentState == STATE_DRAGGING_ON) ? (1.0f - accelerated2) : accelerated2;
        this.thumbPath.reset();
        // The thumb outline is two half circles taken from thumbRect, whose top and bottom were
        // fixed in onSizeChanged. Only left and right change here, and the second half is moved
        // right by travel2.
        this.thumbRect.left = 0.0f + this.strokeWidth / 2.0f;
        this.thumbRect.right = this.trackEnd - this.strokeWidth / 2.0f;
        this.thumbPath.arcTo(this.thumbRect, 90.0f, 180.0f);
        final float travel2 = arcOffset * this.cornerRadius;
        this.thumbRect.left = travel2 + 0.0f + this.strokeWidth / 2.0f;
        this.thumbRect.right = travel2 + this.trackEnd - this.strokeWidth / 2.0f;
        this.thumbPath.arcTo(this.thumbRect, 270.0f, 180.0f);
        this.thumbPath.close();
        // A shadow copy is drawn with the radial gradient, thumbTopOffset lower. The thumb itself
        // is then drawn at the original height, shrunk to 98% around its center, filled white and
        // outlined in the state color.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-13421773);
        this.paint.setShader(this.shadowGradient);
        canvas.drawPath(this.thumbPath, this.paint);
        this.paint.setShader(null);
        canvas.translate(0.0f, -this.thumbTopOffset);
        canvas.scale(0.98f, 0.98f, this.thumbDiameter / 2.0f, this.thumbDiameter / 2.0f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-1);
        canvas.drawPath(this.thumbPath, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth * 0.5f);
        this.paint.setColor(on ? this.checkedColor : this.uncheckedColor);
        canvas.drawPath(this.thumbPath, this.paint);
        canvas.restore();
        // Resetting clears the stroke style and width, so the next frame does not inherit them.
        this.paint.reset();
        // This re-invalidation is the only thing that keeps the animation running; it stops once
        // both progress values reach zero.
        if (this.switchAnimProgress > 0.0f || this.touchAnimProgress > 0.0f) {
            this.invalidate();
        }
    }

    /**
     * Height always follows width at 0.65 and the height spec is ignored, so a 200 px wide switch
     * is 130 px tall.
     */
    @Override
    public final void onMeasure(final int n, final int n2) {
        final int size = MeasureSpec.getSize(n);
        this.setMeasuredDimension(size, (int) (size * 0.65F));
    }

    /**
     * Expects the SavedState built by onSaveInstanceState; the switch returns straight to ON or
     * OFF with no animation.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable superState) {
        final SavedState s = (SavedState) superState;
        super.onRestoreInstanceState(s.getSuperState());
        this.isChecked = s.checked;
        this.currentState = (this.isChecked ? STATE_ON : STATE_OFF);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable onSaveInstanceState = super.onSaveInstanceState();
        final SavedState s = new SavedState(onSaveInstanceState);
        s.checked = this.isChecked;
        return s;
    }

    /**
     * For a 100 by 65 view: trackHeight 59.15, centerX 50, thumbTopOffset 5.85, thumbRadius about
     * 28.10, cornerRadius about 5.62, strokeWidth about 2.96, thumbTravel 40.85 and thumbOffEnd
     * about 35.23. strokeWidth is always 5% of the diameter, so thumbScale is 0.95 at any size.
     */
    @Override
    public final void onSizeChanged(final int n, final int n2, final int n3, final int n4) {

        super.onSizeChanged(n, n2, n3, n4);
        this.viewWidth = (float) n;
        this.trackHeight = (float) n2 * 0.91f;
        final float paddingLeft = n - 0.0f;
        final float paddingTop = this.trackHeight - 0.0f;
        this.centerX = (0.0f + paddingLeft) / 2.0f;
        this.centerY = (0.0f + paddingTop) / 2.0f;
        this.thumbTopOffset = (float) n2 - this.trackHeight;
        this.trackSize = this.trackHeight;
        this.trackEnd = this.trackHeight;
        this.thumbDiameter = paddingTop;
        final float halfDiameter = paddingTop / 2.0f;
        this.thumbRadius = halfDiameter * 0.95f;
        this.cornerRadius = this.thumbRadius * 0.2f;
        this.strokeWidth = (halfDiameter - this.thumbRadius) * 2.0f;
        this.thumbTravel = paddingLeft - this.thumbDiameter;
        this.thumbOffEnd = this.thumbTravel - this.cornerRadius;
        this.thumbScale = 1.0f - this.strokeWidth / this.thumbDiameter;
        // The track path joins a left and a right half circle of diameter trackHeight at the two
        // ends of the view and closes into a pill.
        final RectF rectF = new RectF(0.0f, 0.0f, this.trackHeight, this.trackHeight);
        this.trackPath.reset();
        this.trackPath.arcTo(rectF, 90.0f, 180.0f);
        rectF.left = this.viewWidth - this.trackHeight;
        rectF.right = this.viewWidth;
        this.trackPath.arcTo(rectF, 270.0f, 180.0f);
        this.trackPath.close();
        this.thumbRect.left = 0.0f;
        this.thumbRect.right = this.trackEnd;
        this.thumbRect.top = 0.0f + this.strokeWidth / 2.0f;
        this.thumbRect.bottom = this.trackSize - this.strokeWidth / 2.0f;
        // The shadow shader is centered on the thumb and fades over its radius; it is rebuilt on
        // each size change.
        this.shadowGradient = new RadialGradient(this.thumbDiameter / 2.0f, this.thumbDiameter / 2.0f, this.thumbDiameter / 2.0f, -16777216, 0, Shader.TileMode.CLAMP);
    }

    /**
     * Touches are handled only while the state is ON or OFF and at least one progress value is
     * zero. ACTION_DOWN is claimed so that the lift arrives. On ACTION_UP, within this one call,
     * the state passes through a dragging state into the opposite settled state, and only then is
     * the listener given the new isChecked.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        if ((currentState == STATE_ON || currentState == STATE_OFF) && switchAnimProgress * touchAnimProgress == 0.0f) {
            switch (motionEvent.getAction()) {
                case 0: {
                    return true;
                }
                case 1: {
                    // setState overwrites previousState again, so onDraw ends up seeing
                    // dragging-to-settled, e.g. DRAGGING_ON to ON.
                    previousState = currentState;
                    if (currentState == STATE_OFF) {
                        setState(STATE_DRAGGING_ON);
                    } else if (currentState == STATE_ON) {
                        setState(STATE_DRAGGING_OFF);
                    }
                    touchAnimProgress = 1.0F;
                    invalidate();
                    if (currentState == STATE_DRAGGING_ON) {
                        transitionTo(STATE_ON);
                    } else if (currentState == STATE_DRAGGING_OFF) {
                        transitionTo(STATE_OFF);
                    }
                    if (checkedChangeListener != null) checkedChangeListener.onCheckedChanged(this, isChecked);
                    break;
                }
            }
        }
        // Events other than a claimed ACTION_DOWN also reach View's default handling.
        return super.onTouchEvent(motionEvent);
    }


    /**
     * Switches without restarting either progress value, so the thumb jumps to its end position
     * unless an animation is running, and the listener is not called.
     */
    public void setChecked(final boolean b) {
        setState(b ? STATE_ON : STATE_OFF);
    }

    public void setOnCheckedChangeListener(final CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Holds only the checked flag, written as an int after the superclass data; the Parcel
     * constructor reads it back in the same order.
     */
    public static final class SavedState extends BaseSavedState {

        public boolean checked;
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        @Override
        public final void writeToParcel(final Parcel parcel, final int n) {
            super.writeToParcel(parcel, n);
            parcel.writeInt(checked ? 1 : 0);
        }

        public SavedState(final Parcel source) {
            super(source);
            checked = source.readInt() != 0;
        }

        public SavedState(final Parcelable parcelable) {
            super(parcelable);
        }


    }
}
