/*
 * Declares one method turning a Drawable, scale and flag into a Bitmap.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface IconBitmapFactory {
    Bitmap createBitmap(Drawable icon, float scale, boolean shrink);
}
