// Stand-in: androidx.activity.EdgeToEdge under the renamed name its callers use.
package androidx.activity;

public final class o_2 {
  private o_2() {}

  public static void a(ComponentActivity activity) {
    EdgeToEdge.enable(activity);
  }
}
