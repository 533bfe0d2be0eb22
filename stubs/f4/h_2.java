// Stand-in: Glide's RequestOptions under the renamed name its caller uses; g0() is override(width,
// height).
package f4;

import com.bumptech.glide.request.RequestOptions;

public class h_2 extends RequestOptions {
  public RequestOptions g0(int width, int height) {
    return override(width, height);
  }
}
