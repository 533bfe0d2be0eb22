// Stand-in: Glide's DrawableCrossFadeFactory (with its Builder) under the renamed names its callers
// use; a_3.b() turns cross-fading on, a_3.a() builds the real factory.
package h4;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class a_2 {
  private a_2() {}

  /** DrawableCrossFadeFactory.Builder. */
  public static final class a_3 {
    private final DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();

    public a_3 b(boolean crossFadeEnabled) {
      builder.setCrossFadeEnabled(crossFadeEnabled);
      return this;
    }

    public DrawableCrossFadeFactory a() {
      return builder.build();
    }
  }
}
