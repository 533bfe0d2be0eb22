// Stand-in: Glide's DiskCacheStrategy constants under the renamed name its callers use: b is NONE,
// d is RESOURCE.
package P3;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class j_2 {
  private j_2() {}

  public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
  public static final DiskCacheStrategy d = DiskCacheStrategy.RESOURCE;
}
