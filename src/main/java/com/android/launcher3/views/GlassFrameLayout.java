/*
 * Paints a BlurDrawer background behind the children of a FrameLayout. The drawer is built with
 * the launcher and this view, gets the view's size again on every layout change, and supplies the
 * edge drawer for NordeTecView. setDefaultColor changes the color of the drawer's paint and asks
 * for a redraw from whatever thread it is called on.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.Launcher;

import nordetec.NordeTecDrawer;
import nordetec.NordeTecView;

import app.wallpaper5.BlurDrawer;

public class GlassFrameLayout extends FrameLayout implements NordeTecView {
    private final Launcher launcher;
    private final BlurDrawer blurDrawer;

    public GlassFrameLayout(Context context) {
        this(context, null);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs, int i) {
        this(context, attrs, i, 0);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);
        this.launcher = Launcher.getLauncher(this.getContext());
        this.blurDrawer = new BlurDrawer(launcher, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Drawn before super.dispatchDraw so the children appear on top of the blur.
        blurDrawer.draw(canvas, width, height);

        super.dispatchDraw(canvas);
    }

    @Override
    public NordeTecDrawer getNordeTecDrawer() {
        return blurDrawer.getNordeTecDrawer();
    }

    public final BlurDrawer getBlurDrawer() {
        return blurDrawer;
    }

    protected final Launcher getLauncher() {
        return launcher;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Reads the radius back from the drawer, so a size change keeps whatever radius the
            // drawer already has.
            blurDrawer.configure(this.getWidth(), this.getHeight(), blurDrawer.getRadius(), 0f, 0f);
        }
    }

    @Override
    public void invalidateOnAnyThread() {
        // invalidate must run on the main thread; from any other thread, postInvalidate queues the
        // redraw on the main loop.
        if (Looper.getMainLooper().isCurrentThread()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }

    public final void setDefaultColor(int color) {
        // Changes the drawer's own Paint object, so the new color shows on the next draw without
        // any other state changing.
        blurDrawer.getPaint().setColor(color);
        this.invalidateOnAnyThread();
    }
}
