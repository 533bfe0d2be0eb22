/*
 * Captures the generic List<Object> type for Gson deserialization at runtime.
 */
package com.qualalin.finder.image_search.image_data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ObjectListTypeToken extends TypeToken<List<Object>> {
    ObjectListTypeToken() {
    }
}
