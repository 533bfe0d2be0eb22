/*
 * Converts a Map<Integer, Integer> to and from a JSON object string with one shared Gson. Reading
 * uses MapTypeToken, so Gson builds the typed map from the object's string keys.
 */
package com.qualalin.finder.image_search.image_data;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class JsonMapCodec {
    private final Gson gson = new Gson();

    /**
     * Gson writes map keys as JSON strings, so {3=7} becomes {"3":7}.
     */
    public String toJson2(Map<Integer, Integer> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        String json = gson.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    public Map<Integer, Integer> fromJson2(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Type type = new MapTypeToken().getType();
        Object fromJson = gson.fromJson(value, type);
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (Map<Integer, Integer>) fromJson;
    }
}
