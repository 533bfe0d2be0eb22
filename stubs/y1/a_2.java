// Stand-in: androidx.viewbinding.ViewBindings under the renamed name its callers use; q() is
// findChildViewById.
package y1;

import android.view.View;
import androidx.viewbinding.ViewBindings;

public final class a_2 {
  private a_2() {}

  public static <T extends View> T q(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
