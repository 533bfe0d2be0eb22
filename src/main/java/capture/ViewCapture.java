package capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a new bitmap, at 1/8 of its size when downscaled (enough for a blur). */
public final class ViewCapture {
    private static final float DOWNSCALE = 0.125f;

    private ViewCapture() {
    }

    public static Bitmap captureView(View view, boolean downscale) {
        float scale = downscale ? DOWNSCALE : 1f;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)),
                Math.max(1, (int) (view.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
