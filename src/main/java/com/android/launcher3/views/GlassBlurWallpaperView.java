/*
 * Draws the blurred wallpaper from BlurWallpaperView and then, while drawEdge is set, draws an
 * edge on top with a NordeTecDrawer. The setters store radius, edge width and the edge flag, push
 * the radius and width into the drawer, and then redraw. onLayout gives the drawer the new size
 * whenever the bounds change. All constructors lead to the four-argument one, which creates the
 * drawer and turns the edge on.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.launcher3.Launcher;

import nordetec.NordeTecDrawer;
import nordetec.NordeTecView;

public final class GlassBlurWallpaperView extends BlurWallpaperView implements NordeTecView {

    private final NordeTecDrawer nordeTecDrawer;

    private final Launcher launcher2;

    /**
     * Returned by getRadius and passed to the drawer in onLayout; it stays 0 until setRadius is
     * called.
     */
    private float radius2;

    private float edgeWidth;

    /**
     * Read on every onDraw, so a change made through setDrawEdge shows on the next frame.
     */
    private boolean drawEdge;

    public GlassBlurWallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public NordeTecDrawer getNordeTecDrawer() {
        return nordeTecDrawer;
    }

    public final boolean getDrawEdge() {
        return drawEdge;
    }

    public final float getEdgeWidth() {
        return edgeWidth;
    }

    @Override
    public float getRadius() {
        return radius2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawEdge) {
            // Runs after super.onDraw so the edge is painted over the blurred wallpaper.
            nordeTecDrawer.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Only runs when the bounds changed; the radius comes through getRadius, so it matches
            // the last value given to setRadius.
            nordeTecDrawer.configure(this.getWidth(), this.getHeight(), this.getRadius(), 0f, 0f);
        }
    }

    public final void setDrawEdge(boolean z) {
        this.drawEdge = z;
        this.invalidateOnAnyThread();
    }

    public final void setEdgeWidth(float f) {
        this.edgeWidth = f;
        nordeTecDrawer.setStrokeWidth(f);
        this.invalidateOnAnyThread();
    }

    @Override
    public void setRadius(float radius) {
        this.radius2 = radius;
        nordeTecDrawer.setCornerRadius(radius);
        this.invalidateOnAnyThread();
    }

    public GlassBlurWallpaperView(Context context, AttributeSet attrs, int i) {
        this(context, attrs, i, 0);
    }

    public GlassBlurWallpaperView(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);

        NordeTecDrawer.Companion companion = NordeTecDrawer.Companion;
        Context context2 = this.getContext();
        this.nordeTecDrawer = new NordeTecDrawer(context2);

        this.launcher2 = Launcher.getLauncher(this.getContext());

        // The edge is drawn by default, but edgeWidth stays 0 and no stroke width reaches the
        // drawer until setEdgeWidth is called.
        this.drawEdge = true;
    }
}
