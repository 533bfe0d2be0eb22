// Stand-in: androidx.viewbinding.ViewBinding under the renamed name the view-binding classes
// implement; b() is their root view, handed on as getRoot().
package d2;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
  View b();

  @Override
  default View getRoot() {
    return b();
  }
}
