/*
 * Final Callback implementation that declares no members of its own.
 */
package com.qualalin.ads.cross;

import callback.Callback;

public final class ProButtonMarker implements Callback {
}
