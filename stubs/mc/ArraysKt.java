// Stand-in under the renamed name the code uses for kotlin.collections.ArraysKt; hands on to it.
package mc;

import java.util.List;

public final class ArraysKt {
    private ArraysKt() {
    }

    /** toList */
    public static <T> List<T> Z(T[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }
}
