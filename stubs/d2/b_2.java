// Stand-in: androidx.viewbinding.ViewBindings under the renamed name the view-binding classes
// call; a() is findChildViewById.
package d2;

import android.view.View;
import androidx.viewbinding.ViewBindings;

public final class b_2 {
  private b_2() {}

  public static <T extends View> T a(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
