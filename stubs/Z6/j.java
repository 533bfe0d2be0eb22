// Stand-in: kotlin.collections.ArraysKt under the renamed name its caller uses; Z() is toList.
package Z6;

import java.util.List;

public final class j {
  private j() {}

  public static <T> List<T> Z(T[] array) {
    return kotlin.collections.ArraysKt.toList(array);
  }
}
