// Stand-in: androidx.core.app.ActivityCompat under the renamed name its caller uses; u() requests
// permissions.
package C;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

public final class b_2 {
  private b_2() {}

  public static void u(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }
}
