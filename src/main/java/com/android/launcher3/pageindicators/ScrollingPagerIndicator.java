package com.android.launcher3.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home screen's page dots: one dot a page, the current page's dot in its own color.
 */
public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    private int dotCount;
    private int currentPosition;
    private int dotColor;
    private int selectedDotColor;

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 7 * density;
        spacing = 8 * density;
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setDotCount(int count) {
        dotCount = count;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(dotCount * dotSize + Math.max(0, dotCount - 1) * spacing);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(dotSize), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row of dots is centered in the view.
        float x = (getWidth() - dotCount * dotSize - (dotCount - 1) * spacing + dotSize) / 2f;
        for (int i = 0; i < dotCount; i++, x += dotSize + spacing) {
            paint.setColor(i == currentPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(x, getHeight() / 2f, dotSize / 2f, paint);
        }
    }
}
