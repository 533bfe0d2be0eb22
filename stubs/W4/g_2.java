// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// An ad request: the network extras it carries.
package W4;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public final class g_2 {
  /** AdRequest.Builder: b() adds a network's extras, g() builds. */
  public static final class a_2 {
    private final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();

    public a_2 b(Class<?> adapterClass, Bundle networkExtras) {
      extras.put(adapterClass, networkExtras);
      return this;
    }

    public g_2 g() {
      return new g_2(new LinkedHashMap<>(extras));
    }
  }

  private final Map<Class<?>, Bundle> extras;

  private g_2(Map<Class<?>, Bundle> extras) {
    this.extras = extras;
  }

  /** The request in the form the SDK's loaders take. */
  public g_2 a() {
    return this;
  }

  public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
    return extras.get(adapterClass);
  }
}
