// Stand-in: androidx.core.graphics.Insets under the renamed name its callers use: a, b, c, d are
// left, top, right, bottom.
package G;

import androidx.core.graphics.Insets;

public final class h_2 {
  public final int a;
  public final int b;
  public final int c;
  public final int d;

  public h_2(Insets insets) {
    this.a = insets.left;
    this.b = insets.top;
    this.c = insets.right;
    this.d = insets.bottom;
  }
}
