// Stand-in: androidx.core.graphics.ColorUtils under the renamed name its callers use.
package G;

import androidx.core.graphics.ColorUtils;

public final class c_2 {
  private c_2() {}

  /** Composites a colour over a background colour (ColorUtils.compositeColors). */
  public static int l(int foreground, int background) {
    return ColorUtils.compositeColors(foreground, background);
  }

  /** The colour with its alpha set (ColorUtils.setAlphaComponent). */
  public static int q(int color, int alpha) {
    return ColorUtils.setAlphaComponent(color, alpha);
  }
}
