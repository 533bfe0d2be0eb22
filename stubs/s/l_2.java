// Stand-in: androidx.collection.SimpleArrayMap under the renamed name its caller uses.
package s;

import androidx.collection.SimpleArrayMap;

public class l_2<K, V> extends SimpleArrayMap<K, V> {
  public l_2() {
    super();
  }

  public l_2(int capacity) {
    super(capacity);
  }
}
