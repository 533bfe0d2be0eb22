// Stand-in: the AndroidX view helper its caller uses to set a view's padding (left, top, right,
// bottom).
package R;

import android.view.View;

public final class i0_2 {
  private i0_2() {}

  public static void c(View view, int left, int top, int right, int bottom) {
    view.setPadding(left, top, right, bottom);
  }
}
