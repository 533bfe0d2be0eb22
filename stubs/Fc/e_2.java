// Stand-in under the renamed name the code uses for kotlin.ranges.RangesKt (coerce helpers); hands
// on to it.
package Fc;

import kotlin.ranges.RangesKt;

public final class e_2 {
    private e_2() {
    }

    /** coerceAtLeast */
    public static int c(int value, int minimumValue) {
        return RangesKt.coerceAtLeast(value, minimumValue);
    }

    /** coerceAtMost */
    public static int f(int value, int maximumValue) {
        return RangesKt.coerceAtMost(value, maximumValue);
    }

    /** coerceIn */
    public static float h(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** coerceIn */
    public static int i(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
