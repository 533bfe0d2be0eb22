// Stand-in: androidx.core.view.WindowInsetsCompat (with its Type) under the renamed names its
// callers use; it hands on to the real insets.
package R;

import androidx.core.view.WindowInsetsCompat;

public final class D0_2 {
  /** WindowInsetsCompat.Type. */
  public static final class n_2 {
    private n_2() {}

    public static int a() {
      return WindowInsetsCompat.Type.displayCutout();
    }

    public static int b() {
      return WindowInsetsCompat.Type.ime();
    }

    public static int e() {
      return WindowInsetsCompat.Type.statusBars();
    }

    public static int f() {
      return WindowInsetsCompat.Type.systemBars();
    }
  }

  /** Insets that are all used up (WindowInsetsCompat.CONSUMED). */
  public static final D0_2 b = new D0_2(WindowInsetsCompat.CONSUMED);

  final WindowInsetsCompat insets;

  public D0_2(WindowInsetsCompat insets) {
    this.insets = insets;
  }

  /** The insets of the given types (getInsets). */
  public G.h_2 f(int typeMask) {
    return new G.h_2(insets.getInsets(typeMask));
  }
}
