// Stand-in: androidx.core.view.ViewCompat under the renamed name its callers use; it hands the
// callers' listeners on to ViewCompat, wrapping the insets both ways.
package R;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import java.util.ArrayList;
import java.util.List;

public final class b0_2 {
  /** OnApplyWindowInsetsListener. */
  public interface a_2 {
    D0_2 a(View view, D0_2 insets);
  }

  private b0_2() {}

  public static void D0(View view, a_2 listener) {
    ViewCompat.setOnApplyWindowInsetsListener(view, listener == null ? null
        : (v, insets) -> listener.a(v, new D0_2(insets)).insets);
  }

  public static void K0(View view, q0_2.b_2 callback) {
    ViewCompat.setWindowInsetsAnimationCallback(view, callback == null ? null
        : new WindowInsetsAnimationCompat.Callback(callback.dispatchMode) {
          @Override
          public void onPrepare(WindowInsetsAnimationCompat animation) {
            callback.c(new q0_2(animation));
          }

          @Override
          public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation,
              WindowInsetsAnimationCompat.BoundsCompat bounds) {
            return callback.e(new q0_2(animation), new q0_2.a_2(bounds)).bounds;
          }

          @Override
          public WindowInsetsCompat onProgress(WindowInsetsCompat insets,
              List<WindowInsetsAnimationCompat> runningAnimations) {
            List<q0_2> running = new ArrayList<>();
            for (WindowInsetsAnimationCompat animation : runningAnimations) {
              running.add(new q0_2(animation));
            }
            return callback.d(new D0_2(insets), running).insets;
          }

          @Override
          public void onEnd(WindowInsetsAnimationCompat animation) {
            callback.b(new q0_2(animation));
          }
        });
  }
}
