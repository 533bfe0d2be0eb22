package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer behind the launcher's pages: it draws the scrim image (the blurred wallpaper) scaled
 * to the screen, and tells the views that copy parts of it (glass panels, widgets) when the image
 * changes.
 */
public class ScrimView extends View {
    public interface ScrimListener {
        void onScrimChanged(Bitmap oldBitmap, Bitmap newBitmap);
    }

    private final List<ScrimListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private Bitmap scrimBitmap;

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(ScrimListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ScrimListener listener) {
        listeners.remove(listener);
    }

    public Bitmap getScrimBitmap() {
        return scrimBitmap;
    }

    public void setScrimBitmap(Bitmap bitmap) {
        Bitmap old = scrimBitmap;
        scrimBitmap = bitmap;
        invalidate();
        for (ScrimListener listener : new ArrayList<>(listeners)) {
            listener.onScrimChanged(old, bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scrimBitmap != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(scrimBitmap, null, dst, paint);
        }
    }
}
