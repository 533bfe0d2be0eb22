// Stand-in under the renamed name the code uses for kotlin.comparisons.ComparisonsKt; hands on to it.
package oc;

public final class ComparisonsKt {
    private ComparisonsKt() {
    }

    /** compareValues */
    public static <T extends Comparable<?>> int a(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
