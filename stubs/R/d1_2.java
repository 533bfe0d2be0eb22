// Stand-in: androidx.core.view.WindowInsetsControllerCompat under the renamed name its callers use:
// a() hides bars, e() sets the system bars' behaviour.
package R;

import android.view.View;
import android.view.Window;
import androidx.core.view.WindowInsetsControllerCompat;

public final class d1_2 {
  private final WindowInsetsControllerCompat controller;

  public d1_2(Window window, View view) {
    this(new WindowInsetsControllerCompat(window, view));
  }

  d1_2(WindowInsetsControllerCompat controller) {
    this.controller = controller;
  }

  public void a(int types) {
    controller.hide(types);
  }

  public void e(int behavior) {
    controller.setSystemBarsBehavior(behavior);
  }
}
