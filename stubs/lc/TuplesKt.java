// Stand-in under the renamed name the code uses for kotlin.TuplesKt (a is to); hands on to it, so
// the pairs are real kotlin.Pair values.
package lc;

import kotlin.Pair;

public class TuplesKt {
    protected TuplesKt() {
    }

    /** to */
    public static <A, B> Pair<A, B> a(A first, B second) {
        return kotlin.TuplesKt.to(first, second);
    }
}
