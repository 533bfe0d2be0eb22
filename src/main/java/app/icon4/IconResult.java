package app.icon4;

import android.graphics.Bitmap;

/**
 * A made icon: its bitmap and the colour drawn with it.
 */
public class IconResult {
    public Bitmap icon;
    public int color;

    public static IconResult fromBitmap(Bitmap bitmap) {
        IconResult result = new IconResult();
        result.icon = bitmap;
        return result;
    }
}
