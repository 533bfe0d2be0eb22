// Stand-in: androidx.activity.SystemBarStyle under the renamed name its callers use; e is its
// companion, whose d() is SystemBarStyle.light(scrim, darkScrim).
package window.backpress;

import androidx.activity.SystemBarStyle;

public final class M_2 {
  /** SystemBarStyle's companion. */
  public static final class a_2 {
    private a_2() {}

    public M_2 d(int scrim, int darkScrim) {
      return new M_2(SystemBarStyle.light(scrim, darkScrim));
    }
  }

  public static final a_2 e = new a_2();

  final SystemBarStyle style;

  private M_2(SystemBarStyle style) {
    this.style = style;
  }
}
