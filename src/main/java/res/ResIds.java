/*
 * Holds three dialog style resource ids, copied once from R.style when the class loads.
 */
package res;

public abstract class ResIds {

  public static final int dialogStyleRes;
  public static final int dialogThemeRes;
  public static final int dialogAnimRes;

  static {
    dialogStyleRes = R.style.DialogTheme;
    dialogThemeRes = R.style.Theme_Base;
    dialogAnimRes = R.style.DialogActivityAnim;
  }
}
