// Stand-in under the renamed name the code uses for kotlin.text.StringsKt (short method names; the
// ones taking a mask are the default-argument forms, bit 1 << n for the n-th argument after the
// receiver); every member hands on to the real StringsKt.
package Ic;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    /** replace(oldValue, newValue, ignoreCase = false) */
    public static String G(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith(prefix, ignoreCase = false) */
    public static boolean K(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** contains(other, ignoreCase = false) */
    public static boolean Q(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** toBooleanStrictOrNull */
    public static Boolean N0(String text) {
        return StringsKt.toBooleanStrictOrNull(text);
    }

    /** trim */
    public static CharSequence O0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** toLongOrNull */
    public static Long s(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
