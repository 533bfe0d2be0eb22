/*
 * Draws a tinted slice of a captured snapshot of another view behind this layout's children,
 * clipped to rounded corners. The constructor reads the tint, corner radii and blur radius from
 * XML attributes. captureBlur later takes a single bitmap of the source view through ViewCapture
 * and runs NativeBlur.b on it. Each dispatchDraw then works out where this layout sits relative to
 * the source on screen and draws the matching part of that bitmap before the children.
 */
package com.qualalin.common.blur;

import core.BlurAttrs;
import app.view.ColorResources;

import capture.ViewCapture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.launcherios.blur.NativeBlur;

public final class OneShotBlurConstraintLayout extends ConstraintLayout {
    /**
     * These rects, clipPath and location are reused on every draw instead of being created per
     * frame.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Path clipPath = new Path();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, and setBlurColor puts the tint color filter on this paint.
     */
    private final Paint blurPaint = new Paint(1);
    /**
     * Eight values, an x and a y radius for each corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] cornerRadii = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Set once a capture succeeds. After that, captureBlur only swaps blurSource and never
     * captures again.
     */
    private boolean blurred;
    private int blurRadius = 10;
    private final int[] location = new int[2];
    private Bitmap blurBitmap;
    private View blurSource;
    private final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, BlurAttrs.blurLayout);
            try {
                int blurColor = BlurAttrs.blurColor;
                if (typedArray.hasValue(blurColor)) {
                    setBlurColor(typedArray.getColor(blurColor, context.getColor(ColorResources.blurTint)));
                } else {
                    setBlurColor(context.getColor(ColorResources.blurTint));
                }
                // The shared cornerRadius is read first, so any per-corner attribute read after it
                // overrides only that corner, setting both its x and y radius.
                int cornerRadius = BlurAttrs.cornerRadius;
                if (typedArray.hasValue(cornerRadius)) {
                    float radius = typedArray.getDimension(cornerRadius, 0.0f);
                    int length = cornerRadii.length;
                    for (int index = 0; index < length; index++) {
                        cornerRadii[index] = radius;
                    }
                }
                int cornerRadiusTopLeft = BlurAttrs.cornerRadiusTopLeft;
                if (typedArray.hasValue(cornerRadiusTopLeft)) {
                    cornerRadii[0] = typedArray.getDimension(cornerRadiusTopLeft, 0.0f);
                    cornerRadii[1] = cornerRadii[0];
                }
                int cornerRadiusTopRight = BlurAttrs.cornerRadiusTopRight;
                if (typedArray.hasValue(cornerRadiusTopRight)) {
                    cornerRadii[2] = typedArray.getDimension(cornerRadiusTopRight, 0.0f);
                    cornerRadii[3] = cornerRadii[2];
                }
                int cornerRadiusBottomRight = BlurAttrs.cornerRadiusBottomRight;
                if (typedArray.hasValue(cornerRadiusBottomRight)) {
                    cornerRadii[4] = typedArray.getDimension(cornerRadiusBottomRight, 0.0f);
                    cornerRadii[5] = cornerRadii[4];
                }
                int cornerRadiusBottomLeft = BlurAttrs.cornerRadiusBottomLeft;
                if (typedArray.hasValue(cornerRadiusBottomLeft)) {
                    cornerRadii[6] = typedArray.getDimension(cornerRadiusBottomLeft, 0.0f);
                    cornerRadii[7] = cornerRadii[6];
                }
                // Without this attribute, blurRadius keeps its default of 10.
                int blurRadius = BlurAttrs.blurRadius;
                if (typedArray.hasValue(blurRadius)) {
                    this.blurRadius = typedArray.getInteger(blurRadius, 10);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    private final void setBlurBitmap(Bitmap bitmap) {
        // postInvalidate schedules a redraw and may be called from any thread. The new bitmap
        // appears on the next dispatchDraw.
        blurBitmap = bitmap;
        postInvalidate();
    }

    public final void setBlurColor(int tintColor) {
        // SRC_ATOP draws the tint over each bitmap pixel while keeping that pixel's alpha. An
        // opaque tint therefore replaces the colors, and a translucent one mixes with them.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        blurPaint.setColorFilter(filter);
    }

    // Captures and blurs the source view only once.
    public final void captureBlur(View target) {
        // blurSource is updated even when the capture is skipped, so later draws measure offsets
        // against the newest target while still using the first bitmap. A target with zero width
        // or height sets nothing, so a later call can retry once the target has been laid out.
        blurSource = target;
        if (target.getWidth() > 0 && target.getHeight() > 0 && !blurred) {
            Bitmap capture = ViewCapture.captureView(target, true);
            NativeBlur.b(capture, blurRadius, capture.getHeight());
            setBlurBitmap(capture);
            blurred = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Bitmap bmp = blurBitmap;
        if (bmp != null) {
            // Drawing the bitmap needs both a live bitmap and a source view to measure against;
            // otherwise only the children are drawn.
            if (!bmp.isRecycled() && blurSource != null) {
                int count = canvas.save();
                try {
                    // Both lookups share location, so this view's coordinates are copied out
                    // before the source's coordinates overwrite them.
                    getLocationOnScreen(location);
                    int[] iArr = location;
                    int myX = iArr[0];
                    int myY = iArr[1];
                    View view = blurSource;
                    view.getLocationOnScreen(location);
                    int[] iArr2 = location;
                    int srcX = iArr2[0];
                    int srcY = iArr2[1];
                    // Map this view's bounds into the captured bitmap, which is at 1/8 scale.
                    int left = (int) ((myX - srcX) * 0.125f);
                    // Example: this view at screen x 200, source at x 40, width 400 gives left =
                    // 160 * 0.125 = 20 and right = 560 * 0.125 = 70. The int casts truncate toward
                    // zero.
                    int top = (int) ((myY - srcY) * 0.125f);
                    int right = (int) ((myX + w - srcX) * 0.125f);
                    int bottom = (int) ((myY + h - srcY) * 0.125f);
                    srcRect.set(left, top, right, bottom);
                    Rect rect = srcRect;
                    // An empty rect, such as a view under 8px across, returns from inside try.
                    // restoreToCount still runs, and the children are drawn before returning.
                    if (rect.isEmpty()) {
                        super.dispatchDraw(canvas);
                        return;
                    }
                    dstRect.set(0, 0, w, h);
                    Rect rect2 = dstRect;
                    // A zero-size view also returns here, and the finally block still restores the
                    // canvas.
                    if (rect2.isEmpty()) {
                        return;
                    }
                    clipPath.reset();
                    clipPath.addRoundRect(0.0f, 0.0f, w, h, cornerRadii, Path.Direction.CW);
                    // The clip affects only the bitmap, because restoreToCount runs before
                    // super.dispatchDraw and the children are drawn without the rounded clip.
                    canvas.clipPath(clipPath);
                    Bitmap bitmap = blurBitmap;
                    // The small source slice is scaled up to fill the whole view, and blurPaint
                    // applies the tint.
                    canvas.drawBitmap(bitmap, rect, rect2, blurPaint);
                } finally {
                    canvas.restoreToCount(count);
                }
            }
        }
        super.dispatchDraw(canvas);
    }
}
