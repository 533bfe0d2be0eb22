// Stand-in: androidx.lifecycle.LifecycleOwner under the renamed name its callers use; a0() is its
// lifecycle. Any LifecycleOwner becomes one as `owner::getLifecycle`.
package androidx.lifecycle;

public interface x_2 extends LifecycleOwner {
  default q_2 a0() {
    return new q_2(getLifecycle());
  }
}
