/*
 * Two integer resource id constants for other code to read statically.
 */
package app.res2;

public abstract class ResourceIdsExtra {
  public static final int res_7f150132 = 2132082994;

  public static final int res_7f150135 = 2132082997;
}
