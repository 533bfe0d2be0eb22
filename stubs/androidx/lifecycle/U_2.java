// Stand-in: androidx.lifecycle's LifecycleOwner.lifecycleScope (LifecycleOwnerKt) under the
// renamed name its caller uses; f() is getLifecycleScope.
package androidx.lifecycle;

public final class U_2 {
  private U_2() {}

  public static LifecycleCoroutineScope f(LifecycleOwner owner) {
    return LifecycleOwnerKt.getLifecycleScope(owner);
  }
}
