// Stand-in: Kotlin's null-check intrinsics (kotlin.jvm.internal.Intrinsics) under the renamed name
// that compiled-Kotlin callers use.
package l7;

import kotlin.jvm.internal.Intrinsics;

public final class i {
  private i() {}

  public static boolean a(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }

  public static void c(Object value) {
    Intrinsics.checkNotNull(value);
  }

  public static void e(String expression, Object value) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void f(String parameterName, Object value) {
    Intrinsics.checkNotNullParameter(value, parameterName);
  }

  public static void l(String propertyName) {
    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
  }
}
