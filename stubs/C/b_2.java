// Stand-in: androidx.core's ActivityCompat under the renamed name its caller uses; u() is
// requestPermissions.
package C;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class b_2 {
  private b_2() {}

  public static void u(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }
}
