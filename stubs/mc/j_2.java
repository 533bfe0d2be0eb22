// Stand-in under a second renamed name the code uses for kotlin.collections.ArraysKt; hands on to it.
package mc;

public final class j_2 {
    private j_2() {
    }

    /** singleOrNull */
    public static <T> T U(T[] array) {
        return kotlin.collections.ArraysKt.singleOrNull(array);
    }
}
