// Stand-in: androidx.core's Drawable.toBitmap (DrawableKt) under the renamed name its caller uses;
// c() is toBitmap with Kotlin's default-argument mask (1 = width, 2 = height, 4 = config left at
// their defaults: the intrinsic size and no config).
package H;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;

public final class b_2 {
  private b_2() {}

  public static Bitmap c(
      Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object unused) {
    if ((mask & 1) != 0) width = drawable.getIntrinsicWidth();
    if ((mask & 2) != 0) height = drawable.getIntrinsicHeight();
    if ((mask & 4) != 0) config = null;
    return DrawableKt.toBitmap(drawable, width, height, config);
  }
}
