// Stand-in: androidx.core.util.Consumer under the renamed name its caller uses (accept()).
package Q;

import androidx.core.util.Consumer;

public interface a_2<T> extends Consumer<T> {}
