/*
 * Captures the generic type ProButton.ProButtonData for Gson; only this package can construct it.
 */
package com.qualalin.ads.cross;

import com.google.gson.reflect.TypeToken;

public final class ProButtonTypeToken extends TypeToken<ProButton.ProButtonData> {
    ProButtonTypeToken() {
    }
}
