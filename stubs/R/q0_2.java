// Stand-in: androidx.core.view.WindowInsetsAnimationCompat (with its BoundsCompat and Callback)
// under the renamed names its callers use; b0_2.K0 hands the real callbacks on to b_2.
package R;

import androidx.core.view.WindowInsetsAnimationCompat;
import java.util.List;

public final class q0_2 {
  /** WindowInsetsAnimationCompat.BoundsCompat. */
  public static final class a_2 {
    final WindowInsetsAnimationCompat.BoundsCompat bounds;

    a_2(WindowInsetsAnimationCompat.BoundsCompat bounds) {
      this.bounds = bounds;
    }
  }

  /**
   * WindowInsetsAnimationCompat.Callback: b() is onEnd, c() onPrepare, d() onProgress and e()
   * onStart.
   */
  public abstract static class b_2 {
    final int dispatchMode;

    public b_2(int dispatchMode) {
      this.dispatchMode = dispatchMode;
    }

    public void b(q0_2 animation) {}

    public void c(q0_2 animation) {}

    public abstract D0_2 d(D0_2 insets, List<q0_2> runningAnimations);

    public a_2 e(q0_2 animation, a_2 bounds) {
      return bounds;
    }
  }

  final WindowInsetsAnimationCompat animation;

  q0_2(WindowInsetsAnimationCompat animation) {
    this.animation = animation;
  }
}
