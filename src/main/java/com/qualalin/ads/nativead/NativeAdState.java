/*
 * Three display states for a native ad: shown, hidden or loading.
 */
package com.qualalin.ads.nativead;

public enum NativeAdState {
    SHOW, HIDE, LOADING
}
