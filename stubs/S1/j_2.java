// Stand-in: androidx.savedstate's writer wrapper under the renamed name its caller uses; it wraps
// the bundle as it is and hands it back.
package S1;

import android.os.Bundle;

public final class j_2 {
  private j_2() {}

  public static Bundle a(Bundle state) {
    return state;
  }
}
