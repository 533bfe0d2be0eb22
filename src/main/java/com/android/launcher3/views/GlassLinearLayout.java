/*
 * Draws a rounded glass panel behind the children of a LinearLayout. When a blurred wallpaper
 * bitmap is set and blur is on, it cuts out the part of the bitmap that lies under the view's
 * on-screen bounds, allowing for the scale of every ancestor. It then clips that region to the
 * rounded corners and draws it through a dimming color filter. Otherwise it fills the rounded
 * rectangle with the default background color. After either path, the NordeTecDrawer edge is drawn
 * if enabled, and then the children. The setters update the shared fields and the paints or
 * drawer, then ask for a redraw.
 */
package com.android.launcher3.views;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.android.launcher3.Launcher;

import nordetec.NordeTecDrawer;
import nordetec.NordeTecView;

import util.DisplayUtils;

public class GlassLinearLayout extends LinearLayout implements NordeTecView {
    private final Launcher launcher;
    /**
     * Created with flag 1 (anti-aliasing); it fills the rounded rectangle only when the blur path
     * is not used.
     */
    private final Paint backgroundPaint;

    private final NordeTecDrawer nordeTecDrawer;

    /**
     * Used as the clip radius, as the radius of the fallback rectangle, and as the radius given to
     * the edge drawer in onLayout.
     */
    private float radius;

    private int defaultBackgroundColor;

    private float edgeWidth;

    private boolean drawEdge;

    private boolean hasBlur;

    /**
     * Source rectangle in bitmap pixels, reused on every frame so dispatchDraw allocates nothing.
     */
    private final Rect blurSrcRect;

    /**
     * Destination rectangle in view coordinates, also reused on every frame.
     */
    private final Rect blurDstRect;

    private final Path clipPath;

    /**
     * Color mixed SRC_ATOP over the blur bitmap: it tints the bitmap's pixels and keeps their
     * alpha.
     */
    private int dimColorFilter;

    private final Paint dimPaint;

    private Bitmap blurWallpaper;

    /**
     * Buffer filled by getLocationOnScreen on each draw: index 0 is x, index 1 is y.
     */
    private final int[] location;

    public GlassLinearLayout(Context context) {
        this(context, null);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs, int i) {
        this(context, attrs, i, 0);
    }

    public GlassLinearLayout(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);
        this.launcher = Launcher.getLauncher(this.getContext());
        
        this.backgroundPaint = new Paint(1);
        // defaultBackgroundColor is still 0 here, so the fallback fill starts out fully
        // transparent until setDefaultBackgroundColor is called.
        backgroundPaint.setColor(defaultBackgroundColor);
        
        NordeTecDrawer.Companion companion = NordeTecDrawer.Companion;
        Context context2 = this.getContext();
        this.nordeTecDrawer = new NordeTecDrawer(context2);

        // Stored in pixels but not handed to the drawer; only setEdgeWidth sets the drawer's
        // stroke width.
        this.edgeWidth = DisplayUtils.dpToPx(1, launcher);

        this.hasBlur = true;

        this.blurSrcRect = new Rect();
        this.blurDstRect = new Rect();
        this.clipPath = new Path();

        this.dimColorFilter = launcher.getDimColor();
        this.dimPaint = new Paint(1);
        dimPaint.setColorFilter(new PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP));

        this.location = new int[2];
    }

    /**
     * Multiplies scaleX up the chain of View parents and stops at the first parent that is not a
     * View. Example: 0.9 on this view inside a parent scaled 0.5 gives 0.45.
     */
    private final float getScaleXRecursive(final View view) {
        if (view == null) return 1.0f;
        float scaleX = view.getScaleX();
        ViewParent parent = view.getParent();
        return scaleX * this.getScaleXRecursive(parent instanceof View ? (View) parent : null);
    }

    private final float getScaleYRecursive(final View view) {
        if (view == null) return 1.0f;
        float scaleY = view.getScaleY();
        ViewParent parent = view.getParent();
        return scaleY * this.getScaleYRecursive(parent instanceof View ? (View) parent : null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int launcherWidth = this.launcher.getDeviceProfile().widthPx;
        int launcherHeight = this.launcher.getDeviceProfile().heightPx;

        // The blur path is skipped when the bitmap is missing or recycled, because drawing a
        // recycled bitmap throws.
        if (hasBlur && getBlurWallpaper() != null && !getBlurWallpaper().isRecycled()) {
            int checkpoint = canvas.save();

            try {
                this.getLocationOnScreen(location);

                float scaleX = this.getScaleXRecursive(this);
                float scaleY = this.getScaleYRecursive(this);

                float widthF = (float) width;
                float heightF = (float) height;

                // The blurred wallpaper bitmap is downscaled by this factor relative to the screen.
                float blurScale = 0.12f;

                // Clamped to 0 so the part of the view that hangs off the top or left edge of the
                // screen is not sampled.
                int left = RangesKt.coerceAtLeast(this.location[0], 0);
                int top = RangesKt.coerceAtLeast(this.location[1], 0);

                int[] loc = this.location;
                // Uses the scaled size, because the on-screen extent of the view is its size times
                // the scale of all ancestors.
                int x2 = loc[0] + (int) (scaleX * widthF);
                int y2 = loc[1] + (int) (scaleY * heightF);

                int blurRight = RangesKt.coerceAtMost(x2, launcherWidth);
                int blurBottom = RangesKt.coerceAtMost(y2, launcherHeight);

                // Screen coordinates scaled down to bitmap pixels. Example: a view at (100, 200),
                // 500×300, scale 1: left 100, top 200, right 600, bottom 500 becomes (12, 24, 72,
                // 60).
                this.blurSrcRect.set((int) ((float) left * blurScale), (int) ((float) top * blurScale), (int) ((float) blurRight * blurScale), (int) ((float) blurBottom * blurScale));

                Rect blurSrc = blurSrcRect;
                // Empty when the view is completely off screen; returning here also skips the edge
                // and the children for this frame, while finally still restores the canvas.
                if (blurSrc.isEmpty()) {
                    return;
                }

                // Trims the destination by however much the source was clamped. Example: x = -50,
                // width 500, scale 1: left 0, x2 450, blurRight 450, so the destination runs from
                // x 50 to 500.
                this.blurDstRect.set(left - location[0], top - location[1], width - x2 + blurRight, height - y2 + blurBottom);

                this.clipPath.reset();
                clipPath.addRoundRect(0.0f, 0.0f, widthF, heightF, radius, radius, Path.Direction.CW);
                // The clip makes the bitmap corners follow the same radius as the edge and the
                // fallback fill.
                canvas.clipPath(clipPath);

                Bitmap blurBitmap = getBlurWallpaper();

                canvas.drawBitmap(blurBitmap, blurSrc, blurDstRect, dimPaint);

            } finally {
                // Removes the rounded clip, so the edge and the children are drawn without it.
                canvas.restoreToCount(checkpoint);
            }

        } else {

            float widthF = (float) width;
            float heightF = (float) height;
            canvas.drawRoundRect(0.0f, 0.0f, widthF, heightF, radius, radius, backgroundPaint);
        }

        if (drawEdge) {
            // Drawn after the background and before the children, so the children sit on top of
            // the edge.
            nordeTecDrawer.draw(canvas);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public NordeTecDrawer getNordeTecDrawer() {
        return nordeTecDrawer;
    }

    public Bitmap getBlurWallpaper() {
        return blurWallpaper;
    }

    public final int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public final int getDimColorFilter() {
        return dimColorFilter;
    }

    public final boolean getDrawEdge() {
        return drawEdge;
    }

    public final float getEdgeWidth() {
        return edgeWidth;
    }

    public final boolean getHasBlur() {
        return hasBlur;
    }

    protected final Launcher getLauncher() {
        return launcher;
    }

    public final float getRadius() {
        return radius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Offsets are 0, so the edge matches the view's own bounds and the current radius.
            nordeTecDrawer.configure(this.getWidth(), this.getHeight(), radius, 0f, 0f);
        }
    }

    @Override
    public void invalidateOnAnyThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }

    /**
     * Passing null, or a bitmap that is later recycled, sends dispatchDraw to the solid fallback
     * fill.
     */
    public void setBlurWallpaper(Bitmap bitmap) {
        this.blurWallpaper = bitmap;
        invalidateOnAnyThread();
    }

    public final void setDefaultBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
        backgroundPaint.setColor(color);
        this.invalidateOnAnyThread();
    }

    public final void setDimColorFilter(int color) {
        this.dimColorFilter = color;
        // Builds a new filter but does not redraw, so the new tint shows only at the next draw.
        dimPaint.setColorFilter(new PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP));
    }

    public final void setDrawEdge(boolean drawEdge) {
        this.drawEdge = drawEdge;
        this.invalidateOnAnyThread();
    }

    public final void setEdgeWidth(float edgeWidth) {
        this.edgeWidth = edgeWidth;
        nordeTecDrawer.setStrokeWidth(edgeWidth);
        this.invalidateOnAnyThread();
    }

    public final void setHasBlur(boolean hasBlur) {
        this.hasBlur = hasBlur;
        this.invalidateOnAnyThread();
    }

    public final void setRadius(float radius) {
        this.radius = radius;
        nordeTecDrawer.setCornerRadius(radius);
        this.invalidateOnAnyThread();
    }
}
