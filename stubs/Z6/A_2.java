// Stand-in: kotlin.collections.MapsKt under the renamed name its caller uses; E() is mapCapacity,
// H() putAll of pairs.
package Z6;

import java.util.Map;

import Y6.f_2;

public final class A_2 {
  private A_2() {}

  public static int E(int expectedSize) {
    return kotlin.collections.MapsKt.mapCapacity(expectedSize);
  }

  @SuppressWarnings("unchecked")
  public static void H(Map map, f_2[] pairs) {
    for (f_2 p : pairs) {
      map.put(p.pair.getFirst(), p.pair.getSecond());
    }
  }
}
