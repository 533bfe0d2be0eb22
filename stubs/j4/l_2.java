// Stand-in: Glide's Util hash helpers under the renamed name its caller uses.
package j4;

import com.bumptech.glide.util.Util;

public final class l_2 {
  private l_2() {}

  public static int q(Object object, int accumulator) {
    return Util.hashCode(object, accumulator);
  }
}
