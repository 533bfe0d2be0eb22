// Stand-in: androidx.fragment.app.FragmentActivity under the renamed name its callers use; K0()
// is its fragment manager.
package androidx.fragment.app;

public class v_2 extends FragmentActivity {
  public final J_2 K0() {
    return new J_2(getSupportFragmentManager());
  }
}
