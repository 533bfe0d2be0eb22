// Stand-in: FirebaseApp under the renamed name the performance set-up uses; k() is its
// application context.
package K6;

import android.content.Context;
import com.google.firebase.FirebaseApp;

public final class f_2 {
  private final FirebaseApp app;

  public f_2(FirebaseApp app) {
    this.app = app;
  }

  public Context k() {
    return app.getApplicationContext();
  }
}
