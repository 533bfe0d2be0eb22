// Stand-in under the renamed name the code uses for kotlin.jvm.internal.Reflection; hands on to it.
package zc;

import kotlin.reflect.KClass;

public final class z_2 {
    private z_2() {
    }

    /** getOrCreateKotlinClass */
    public static KClass b(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
