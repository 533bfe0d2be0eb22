// Stand-in under the renamed name the code uses for kotlin.collections.SetsKt; hands on to it.
package mc;

import java.util.Set;

public final class P_2 {
    private P_2() {
    }

    /** setOf(vararg) */
    @SafeVarargs
    public static <T> Set<T> g(T... elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
