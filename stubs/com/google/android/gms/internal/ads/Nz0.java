// Stand-in for a Play services internal name (version-specific, not served): a provider whose z()
// hands out a value.
package com.google.android.gms.internal.ads;

public interface Nz0 {
  Object z();
}
