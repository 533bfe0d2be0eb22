// Stand-in: the collection helper its caller uses to wrap an array as a list (a fixed-size list
// view of the array).
package G;

import java.util.Arrays;
import java.util.List;

public final class m_2 {
  private m_2() {}

  public static List<Object> a(Object[] elements) {
    return Arrays.asList(elements);
  }
}
