// Stand-in under the renamed name the code uses for kotlin.collections.MapsKt (short method names);
// every member hands on to the real MapsKt.
package mc;

import java.util.Map;

import kotlin.Pair;

public final class MapsKt {
    private MapsKt() {
    }

    /** emptyMap */
    public static <K, V> Map<K, V> h() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    /** mapOf(vararg pairs) */
    @SafeVarargs
    public static <K, V> Map<K, V> k(Pair<? extends K, ? extends V>... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    /** toMap (a copy) */
    public static <K, V> Map<K, V> s(Map<? extends K, ? extends V> map) {
        return kotlin.collections.MapsKt.toMap(map);
    }

    /** toMutableMap */
    public static <K, V> Map<K, V> u(Map<? extends K, ? extends V> map) {
        return kotlin.collections.MapsKt.toMutableMap(map);
    }
}
