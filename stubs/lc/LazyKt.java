// Stand-in under the renamed name the code uses for kotlin.LazyKt (b is lazy); hands on to it.
package lc;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public class LazyKt {
    protected LazyKt() {
    }

    /** lazy */
    public static <T> Lazy<T> b(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }
}
