// Stand-in: androidx.core.graphics.drawable's Drawable.toBitmap under the renamed name its caller
// uses, in the compiled form with a mask of the arguments left at their defaults (1 width, 2
// height, 4 config).
package H;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableKt;

public final class b_2 {
  private b_2() {}

  public static Bitmap c(Drawable drawable, int width, int height, Bitmap.Config config, int defaults,
      Object unused) {
    return DrawableKt.toBitmap(drawable,
        (defaults & 1) != 0 ? drawable.getIntrinsicWidth() : width,
        (defaults & 2) != 0 ? drawable.getIntrinsicHeight() : height,
        (defaults & 4) != 0 ? null : config);
  }
}
