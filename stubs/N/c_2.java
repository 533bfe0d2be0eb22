// Stand-in: androidx.core.os's bundleOf under the renamed name its callers use.
package N;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class c_2 {
  private c_2() {}

  @SafeVarargs
  public static Bundle a(Pair<String, ?>... pairs) {
    return BundleKt.bundleOf(pairs);
  }
}
