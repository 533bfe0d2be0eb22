/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The nested SuppressionMethods holder scans Throwable's public methods once, when
 * first used, for addSuppressed with exactly one Throwable parameter and for a method named
 * getSuppressed. It keeps null for whichever it cannot find. addSuppressed does nothing when the
 * method was not found, and it rethrows any reflection failure unchanged.
 */
package platform;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public abstract class ThrowableSuppressor {
    public void addSuppressed(final Throwable cause, final Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Reading this field runs the one-time method search the first time it happens.
        Method method = SuppressionMethods.addSuppressedMethod;
        if (method != null) {
            try {
                method.invoke(cause, exception);
            } catch (Throwable thrown) {
                // Any failure from invoke, including an InvocationTargetException wrapping an
                // error from addSuppressed itself, is thrown as caught rather than converted.
                throw sneakyThrow(thrown);
            }
        }
    }

    public Dc.c_2 createStrategy() {
        return new Dc.b_2();
    }

    // Rethrows the reflection failure unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class SuppressionMethods {
        public static final SuppressionMethods INSTANCE = new SuppressionMethods();

        public static final Method addSuppressedMethod;

        public static final Method getSuppressedMethod;

        static {
            Method method;
            Object object;
            Method[] suppressedMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(suppressedMethods);
            int i = 0;
            int length = suppressedMethods.length;
            while (true) {
                if (i < length) {
                    method = suppressedMethods[i];
                    if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                        Class<?>[] clsArr = method.getParameterTypes();
                        Intrinsics.checkNotNullExpressionValue(clsArr, "getParameterTypes(...)");
                        // singleOrNull yields null unless there is exactly one parameter, so only
                        // the one-argument Throwable overload matches.
                        if (Intrinsics.areEqual(ArraysKt.singleOrNull(clsArr), Throwable.class))
                            break;
                    }
                    i++;
                } else {
                    method = null;
                    break;
                }
            }
            addSuppressedMethod = method;
            int length2 = suppressedMethods.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    object = null;
                    break;
                }
                object = suppressedMethods[i2];
                // The first method named getSuppressed is taken, with no check of its parameters.
                if (Intrinsics.areEqual(((Method) object).getName(), "getSuppressed"))
                    break;
                i2++;
            }
            getSuppressedMethod = (Method) object;
        }
    }
}
