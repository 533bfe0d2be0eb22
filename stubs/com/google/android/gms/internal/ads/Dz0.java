// Stand-in for a Play services internal name (version-specific, not served): a factory, which is a
// provider (Nz0) of what it builds.
package com.google.android.gms.internal.ads;

public interface Dz0 extends Nz0 {}
