// Stand-in for a Play services internal name (version-specific, not served): the SDK's error
// reporter. c() gives the reporter for a context; a() records an error under a tag (here: logs it).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class uo {
  private uo() {}

  public static uo c(Context context) {
    return new uo();
  }

  public void a(Throwable error, String tag) {
    Log.w("AdsSdk", tag, error);
  }
}
