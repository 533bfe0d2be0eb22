// Stand-in: the native ad provider registered with AdManager at start; the natives are the
// AdManager's named native ads.
package com.qualalin.ads.nativead;

public final class NativeAdProvider {
}
