// Stand-in: androidx.core.view.WindowCompat under the renamed name its caller uses.
package R;

import android.view.View;
import android.view.Window;
import androidx.core.view.WindowCompat;

public final class p0_2 {
  private p0_2() {}

  public static d1_2 a(Window window, View view) {
    return new d1_2(WindowCompat.getInsetsController(window, view));
  }
}
