// Stand-in: Play services' GoogleApiAvailability under the renamed name its caller uses; m() is the
// shared instance.
package com.google.android.gms.common;

public class a_2 extends GoogleApiAvailability {
  private static final a_2 INSTANCE = new a_2();

  public static a_2 m() {
    return INSTANCE;
  }
}
