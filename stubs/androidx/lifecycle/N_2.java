// Stand-in: androidx.lifecycle.ProcessLifecycleOwner under the renamed name its callers use.
package androidx.lifecycle;

public final class N_2 {
  private N_2() {}

  public static x_2 l() {
    LifecycleOwner owner = ProcessLifecycleOwner.get();
    return owner::getLifecycle;
  }
}
