/*
 * Builds bitmaps the size of the display filled with one colour, either solid or as a three-stop
 * top-to-bottom gradient. Each factory method divides the display size by the current scale, so
 * setScale must be called before a factory call for it to take effect. The default scale of 1
 * gives full size. The input colour is first laid over opaque white, so a translucent colour still
 * gives an opaque bitmap.
 */
package app.wallpaper3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundRenderer {
    private final Point displaySize;
    /**
     * Integer divisor for both bitmap sides, so odd sizes truncate: 1081x2400 at scale 2 gives
     * 540x1200. A zero scale throws ArithmeticException, and because the division comes before the
     * try block, that exception reaches the caller.
     */
    private int scale;

    public BackgroundRenderer(Point displaySize) {
        Intrinsics.checkNotNullParameter(displaySize, "displaySize");
        this.displaySize = displaySize;
        this.scale = 1;
    }

    public final Bitmap createSolid(int color) {
        Point point = this.displaySize;
        Bitmap createBitmap = Bitmap.createBitmap(point.x / this.scale, point.y / this.scale, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        // Drawing failures are printed and swallowed, so the caller still gets a bitmap, possibly
        // left blank.
        try {
            // -1 is opaque white as an ARGB int, so any alpha below 255 lightens the colour toward
            // white rather than leaving transparent pixels.
            new Canvas(createBitmap).drawColor(ColorUtils.compositeColors(color, -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createBitmap;
    }

    public final Bitmap createVerticalGradient(int color) {
        Point point = this.displaySize;
        Bitmap createBitmap = Bitmap.createBitmap(point.x / this.scale, point.y / this.scale, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(createBitmap);
            int l = ColorUtils.compositeColors(color, -1);
            // Stops from top to bottom are the base at alpha 127 over white (a lighter tint), the
            // base itself, and the base at alpha 127 over -16777216 (opaque black), which gives a
            // darker shade.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.compositeColors(ColorUtils.setAlphaComponent(l, 127), -1), l, ColorUtils.compositeColors(ColorUtils.setAlphaComponent(l, 127), -16777216)});
            // A Drawable's bounds start empty, so without this call the gradient would draw
            // nothing.
            gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            gradientDrawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createBitmap;
    }

    public final Bitmap createGreenGradient(int color) {
        Point point = this.displaySize;
        Bitmap createBitmap = Bitmap.createBitmap(point.x / this.scale, point.y / this.scale, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(createBitmap);
            int l = ColorUtils.compositeColors(color, -1);
            // Same layout as the vertical gradient, but the top stop is the base at alpha 240 over
            // Color.GREEN and the bottom stop is the base at alpha 127 over Color.GRAY.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ColorUtils.compositeColors(ColorUtils.setAlphaComponent(l, 240), -16711936), l, ColorUtils.compositeColors(ColorUtils.setAlphaComponent(l, 127), -7829368)});
            gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            gradientDrawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createBitmap;
    }

    /**
     * Affects only bitmaps created after the call, and the value is not validated.
     */
    public final void setScale(int i) {
        this.scale = i;
    }
}
