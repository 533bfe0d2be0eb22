/*
 * Converts a list of strings to JSON text with Gson and back, so that a list field can be stored
 * in one text column. A null or empty input string reads back as a new empty ArrayList.
 */
package com.qualalin.common.wallpaper.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class Converters {

    public final List<String> stringToWidgets(String str) {
        if (str != null && str.length() != 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<? extends String>>() {
            }.getType();
            Object widgets = gson.fromJson(str, type);
            return (List) widgets;
        }
        return new ArrayList();
    }

    public final String widgetsToString(List<String> widgets) {
        String json = new Gson().toJson(widgets);
        return json;
    }
}
