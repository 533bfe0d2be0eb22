// Stand-in: Glide's DrawableTransitionOptions factory methods under the renamed name its callers
// use (cross-fade transitions).
package Y3;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class k_2 {
  private k_2() {}

  public static DrawableTransitionOptions k() {
    return DrawableTransitionOptions.withCrossFade();
  }

  public static DrawableTransitionOptions n(DrawableCrossFadeFactory factory) {
    return DrawableTransitionOptions.withCrossFade(factory);
  }
}
