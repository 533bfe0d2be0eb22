// Stand-in: androidx.activity.EdgeToEdge under the renamed name its callers use; a() enables edge
// to edge with the given status and navigation bar styles.
package window.backpress;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class s_2 {
  private s_2() {}

  public static void a(ComponentActivity activity, M_2 statusBarStyle, M_2 navigationBarStyle) {
    EdgeToEdge.enable(activity, statusBarStyle.style, navigationBarStyle.style);
  }
}
