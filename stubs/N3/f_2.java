// Stand-in: Glide's Key under the renamed name its implementers use: a() feeds the key into the
// disk cache digest, and the field a is the charset keys encode with.
package N3;

import com.bumptech.glide.load.Key;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface f_2 extends Key {
  Charset a = Key.CHARSET;

  void a(MessageDigest messageDigest);

  @Override
  default void updateDiskCacheKey(MessageDigest messageDigest) {
    a(messageDigest);
  }
}
