/*
 * Captures List<? extends HistoryItem> for Gson; SearchHistoryStore uses it to parse stored
 * history.
 */
package com.qualalin.finder.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class HistoryListTypeToken extends TypeToken<List<? extends HistoryItem>> {
    HistoryListTypeToken() {
    }
}
