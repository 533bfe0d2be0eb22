// Stand-in: androidx.lifecycle's LifecycleOwner.lifecycleScope helper under the renamed name its
// caller uses.
package androidx.lifecycle;

public final class U_2 {
  private U_2() {}

  public static LifecycleCoroutineScope f(LifecycleOwner owner) {
    return LifecycleOwnerKt.getLifecycleScope(owner);
  }
}
