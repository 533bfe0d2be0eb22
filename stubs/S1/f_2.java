// Stand-in: androidx.savedstate.SavedStateRegistry's provider type under the renamed names its
// caller uses; b_2.a() is saveState, so a b_2 can be registered with the real registry.
package S1;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

public final class f_2 {
  private f_2() {}

  /** SavedStateRegistry.SavedStateProvider. */
  public interface b_2 extends SavedStateRegistry.SavedStateProvider {
    Bundle a();

    @Override
    default Bundle saveState() {
      return a();
    }
  }
}
