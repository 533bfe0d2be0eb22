// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// A banner size; a() is the anchored adaptive size for a width in dp (the standard banner height).
package W4;

import android.content.Context;

public final class h_2 {
  private final int width;
  private final int height;

  private h_2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static h_2 a(Context context, int width) {
    return new h_2(width, 50);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
