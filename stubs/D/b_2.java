// Stand-in: androidx.core.content.ContextCompat under the renamed name its callers use.
package D;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import java.util.concurrent.Executor;

public final class b_2 {
  private b_2() {}

  public static int a(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }

  public static int c(Context context, int colorRes) {
    return ContextCompat.getColor(context, colorRes);
  }

  public static Drawable e(Context context, int drawableRes) {
    return ContextCompat.getDrawable(context, drawableRes);
  }

  public static Executor h(Context context) {
    return ContextCompat.getMainExecutor(context);
  }
}
