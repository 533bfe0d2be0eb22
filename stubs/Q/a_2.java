// Stand-in: androidx.core.util.Consumer under the renamed name its caller uses.
package Q;

import androidx.core.util.Consumer;

public interface a_2<T> extends Consumer<T> {}
