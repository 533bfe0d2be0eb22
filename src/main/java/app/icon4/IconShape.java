/*
 * Wraps a drawable in another that clips it to a rounded square fitted to the bounds it is drawn
 * in. The wrapper's intrinsic size, alpha and colour filter pass straight to the wrapped drawable.
 * Each draw sets that drawable's bounds to the wrapper's own.
 */
package app.icon4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The launcher's icon shape, a rounded square: icons are drawn clipped to it.
 */
public class IconShape {
    /** Corner radius as a share of the icon's size. */
    private static final float CORNER = 0.225f;

    public IconShape(Context context) {
    }

    public Drawable wrap(Drawable icon) {
        return new Drawable() {
            private final Path path = new Path();

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                // The corner radius is 22.5% of the shorter side: a 200-pixel icon gets 45-pixel
                // corners.
                float r = Math.min(b.width(), b.height()) * CORNER;
                path.reset();
                path.addRoundRect(new RectF(b), r, r, Path.Direction.CW);
                // Restoring to this saved count removes the clip afterwards, so later drawing on
                // the same canvas is not clipped.
                int save = canvas.save();
                canvas.clipPath(path);
                icon.setBounds(b);
                icon.draw(canvas);
                canvas.restoreToCount(save);
            }

            @Override
            public int getIntrinsicWidth() {
                return icon.getIntrinsicWidth();
            }

            @Override
            public int getIntrinsicHeight() {
                return icon.getIntrinsicHeight();
            }

            @Override
            public void setAlpha(int alpha) {
                icon.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                icon.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
