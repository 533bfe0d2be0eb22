/*
 * Image view that adds no behaviour of its own. onDraw only calls the superclass, so it draws
 * exactly like AppCompatImageView, and the two-argument constructor passes a default style
 * attribute of 0.
 */
package com.qualalin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class FlexibleForegroundImageView extends AppCompatImageView {
    public FlexibleForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
