// Stand-in: androidx.lifecycle.ProcessLifecycleOwner under the renamed name its callers use.
package androidx.lifecycle;

public final class N_2 {
  private N_2() {}

  public static LifecycleOwner l() {
    return ProcessLifecycleOwner.get();
  }
}
