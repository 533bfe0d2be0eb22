/*
 * Clips its content to a rectangle with only the top corners rounded, and can paint a scrim strip
 * across its bottom edge outside that clip. onMeasure builds the clip path from the measured size.
 * When USE_MEASURED_CLIP is off and the parent is a View, draw rebuilds the path with the size
 * scaled by the parent's scale.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.util.Themes;

public class DampingTopRoundCornerView extends FrameAdState {
    private float[] cornerRadii;
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();
    private int navBarScrimHeight = 0;
    private final Paint scrimPaint = new Paint();

    public DampingTopRoundCornerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DampingTopRoundCornerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        float dimensionPixelSize = getResources().getDimensionPixelSize(2131166557);
        // Path radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top two corners are rounded.
        this.cornerRadii = new float[]{dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, 0.0f, 0.0f, 0.0f, 0.0f};
        this.scrimPaint.setColor(Themes.getAttrColor(context, 2130968630));
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        if (!FeatureFlags.USE_MEASURED_CLIP && (getParent() instanceof View)) {
            View view = (View) getParent();
            this.bounds.set(0.0f, 0.0f, getWidth() * view.getScaleX(), getHeight() * view.getScaleY());
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.bounds, this.cornerRadii, Path.Direction.CW);
        }
        // Until clipPath is filled, the path is empty and clipping to it hides all content.
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        // The clip is restored before the scrim is drawn, so the corners do not cut the scrim.
        // With height 800 and scrim 48, the scrim fills y 752 to 800.
        canvas.restoreToCount(saveCount);
        int scrimHeight = this.navBarScrimHeight;
        if (scrimHeight > 0) {
            canvas.drawRect(0.0f, getHeight() - scrimHeight, getWidth(), getHeight(), this.scrimPaint);
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.bounds.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.cornerRadii, Path.Direction.CW);
    }

    public void setNavBarScrimHeight(int height) {
        // Redraws only on a change. A value of 0 or less draws no scrim.
        if (this.navBarScrimHeight != height) {
            this.navBarScrimHeight = height;
            invalidate();
        }
    }
}
