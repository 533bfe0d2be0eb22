// Stand-in: kotlin.Pair under the renamed name its caller uses (kotlin.Pair itself is final, so
// this holds the two values and hands them on as a real Pair).
package Y6;

import kotlin.Pair;

public final class f_2<A, B> {
  public final Pair<A, B> pair;

  public f_2(A first, B second) {
    this.pair = new Pair<>(first, second);
  }
}
