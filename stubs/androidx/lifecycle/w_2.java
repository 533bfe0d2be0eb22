// Stand-in: androidx.lifecycle.LifecycleObserver under the renamed name its callers use.
package androidx.lifecycle;

public interface w_2 extends LifecycleObserver {}
