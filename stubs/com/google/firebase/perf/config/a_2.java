// Stand-in for Firebase Performance's ConfigResolver (not served): there is no configuration to
// read, so the context it is given is not needed.
package com.google.firebase.perf.config;

import android.content.Context;

public final class a_2 {
  private static final a_2 INSTANCE = new a_2();

  public static a_2 g() {
    return INSTANCE;
  }

  public void O(Context context) {}
}
