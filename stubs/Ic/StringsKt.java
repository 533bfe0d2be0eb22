// Stand-in under the renamed name the code uses for kotlin.text.StringsKt; hands on to it.
package Ic;

public final class StringsKt {
    private StringsKt() {
    }

    /** isBlank */
    public static boolean e0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
