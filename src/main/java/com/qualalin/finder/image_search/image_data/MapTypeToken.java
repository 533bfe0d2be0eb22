/*
 * Captures the generic Map<Integer, ? extends Integer> type, so Gson can deserialize into it.
 */
package com.qualalin.finder.image_search.image_data;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<Integer, ? extends Integer>> {
    MapTypeToken() {
    }
}
