// Stand-in: Glide's Preconditions under the renamed name its caller uses.
package j4;

import com.bumptech.glide.util.Preconditions;

public final class k_2 {
  private k_2() {}

  public static <T> T d(T value) {
    return Preconditions.checkNotNull(value);
  }
}
