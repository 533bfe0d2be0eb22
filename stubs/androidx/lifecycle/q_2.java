// Stand-in: androidx.lifecycle.Lifecycle (with its State and Event) under the renamed names its
// callers use; it hands on to the real Lifecycle.
package androidx.lifecycle;

public final class q_2 {
  /** Lifecycle.Event. */
  public enum a_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
  }

  /** Lifecycle.State; e() is isAtLeast. */
  public enum b_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    public boolean e(b_2 state) {
      return compareTo(state) >= 0;
    }
  }

  private final Lifecycle lifecycle;

  public q_2(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  public void a(LifecycleObserver observer) {
    lifecycle.addObserver(observer);
  }

  public b_2 b() {
    return b_2.valueOf(lifecycle.getCurrentState().name());
  }
}
