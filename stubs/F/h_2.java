// Stand-in: androidx.core.content.res.ResourcesCompat under the renamed name its caller uses; f()
// is getDrawable.
package F;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

public final class h_2 {
  private h_2() {}

  public static Drawable f(Resources resources, int id, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(resources, id, theme);
  }
}
