package app.color;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/** The colour an app icon is drawn around: its bitmap's dominant colour (white when it has none). */
public final class BitmapColors {
    private BitmapColors() {
    }

    public static int extractColor(Bitmap bitmap) {
        return Palette.from(bitmap).generate().getDominantColor(0xFFFFFFFF);
    }
}
