// Stand-in: the platform/AndroidX gesture detector under the renamed name its callers use
// (constructed with a context and a listener, fed with onTouchEvent).
package gesture;

import android.content.Context;
import android.view.GestureDetector;

public class TouchGestureDetector extends GestureDetector {
  public TouchGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
    super(context, listener);
  }
}
