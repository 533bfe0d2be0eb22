// Stand-in: the cross-promotion ad source registered with AdManager at start; it promotes nothing here.
package com.qualalin.ads.cross;

public final class CrossPromotion {
}
