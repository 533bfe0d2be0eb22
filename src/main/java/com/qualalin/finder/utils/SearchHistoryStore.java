/*
 * Persists search history as one JSON array string under "search_history" in the private prefs
 * file "search_history_prefs_v2", parsed by Gson into a List<HistoryItem>. Every mutator reads the
 * full list, changes a mutable copy and serializes it back with apply, so each write replaces the
 * whole array. One process-wide instance is created lazily by Companion.getInstance under
 * double-checked locking.
 */
package com.qualalin.finder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryStore {


    public static final Companion Companion = new Companion(null);

    /**
     * Volatile so the double-checked lock in Companion.getInstance never gives another thread a
     * reference whose construction it cannot yet see.
     */
    private static volatile SearchHistoryStore instance;
    private final SharedPreferences prefs;


    private final Gson gson;


    private final Type listType;

    private SearchHistoryStore(Context context) {
        // Mode 0 is MODE_PRIVATE; every method below reads or writes the single "search_history"
        // key in this file.
        this.prefs = context.getSharedPreferences("search_history_prefs_v2", 0);
        this.gson = new Gson();

        // Erasure removes the element type from List<HistoryItem> at runtime; the TypeToken
        // subclass keeps it for Gson.
        Type type = new HistoryListTypeToken().getType();
        Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
        this.listType = type;
    }

    /**
     * Forwards to the private constructor and ignores the marker argument.
     */
    public SearchHistoryStore(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final SearchHistoryStore getInstance() {
        return instance;
    }

    public static final void setInstance(SearchHistoryStore searchHistoryStore) {
        instance = searchHistoryStore;
    }

    /**
     * True when both items have the same type and equal value strings; nothing else the items hold
     * is compared.
     */
    private static final boolean isSameItem(HistoryItem historyItem, HistoryItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getType() == historyItem.getType() && Intrinsics.areEqual(it.getValueHistory(), historyItem.getValueHistory());
    }

    /**
     * Same type-and-value test, used by addFirstToHistory.
     */
    private static final boolean isSameHistory(HistoryItem historyItem, HistoryItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getType() == historyItem.getType() && Intrinsics.areEqual(it.getValueHistory(), historyItem.getValueHistory());
    }

    public final void clearHistory() {
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // getHistory call right after returns an empty list.
        editor.remove("search_history");
        editor.apply();
    }

    /**
     * A missing key gives an empty list, and so does stored JSON that parses to null. Malformed
     * JSON makes Gson throw, and that exception reaches the caller.
     */
    public final List<HistoryItem> getHistory() {
        String string = this.prefs.getString("search_history", null);
        if (string == null) {
            return CollectionsKt.emptyList();
        }
        List<HistoryItem> list = (List) this.gson.fromJson(string, this.listType);
        return list == null ? CollectionsKt.emptyList() : list;
    }

    // Drops every stored entry with the item's type and value
    public final void addToHistory(HistoryItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Works on a mutable copy, so the list returned by getHistory is not changed before the
        // write.
        List<HistoryItem> history = CollectionsKt.toMutableList(getHistory());
        CollectionsKt.removeAll(history, it -> isSameItem(item, (HistoryItem) it));

        String json = this.gson.toJson(history);

        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("search_history", json);
        editor.apply();
    }

    /**
     * List.removeAll drops stored entries equal to any given item, judged by HistoryItem.equals.
     * An empty items list leaves the history as it was but still rewrites it.
     */
    public final void removeFromHistory(List<HistoryItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        List<HistoryItem> history = CollectionsKt.toMutableList(getHistory());
        history.removeAll(items);
        String json = this.gson.toJson(history);
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("search_history", json);
        editor.apply();
    }

    // Moves the item to the front, keeping at most 50 entries
    public final void addFirstToHistory(HistoryItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        List<HistoryItem> history = CollectionsKt.toMutableList(getHistory());
        CollectionsKt.removeAll(history, it -> isSameHistory(item, (HistoryItem) it));
        // Example: with 50 stored entries and no match, inserting makes 51 and the clear drops the
        // last one. If a match was removed first, the size stays at 50 and nothing is cut.
        history.add(0, item);
        if (history.size() > 50) {
            history.subList(50, history.size()).clear();
        }

        String json = this.gson.toJson(history);

        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("search_history", json);
        editor.apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The unlocked read serves the common case. The second read inside the lock stops two
         * threads that both saw null from building two stores.
         */
        public final SearchHistoryStore getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SearchHistoryStore searchHistoryStore = SearchHistoryStore.getInstance();
            if (searchHistoryStore == null) {
                synchronized(this) {
                    searchHistoryStore = SearchHistoryStore.getInstance();
                    if (searchHistoryStore == null) {
                        // Builds the store from the application context rather than the caller's
                        // context.
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        SearchHistoryStore instance = new SearchHistoryStore(applicationContext, null);
                        SearchHistoryStore.setInstance(instance);
                        searchHistoryStore = instance;
                    }
                }
                return searchHistoryStore;
            }
            return searchHistoryStore;
        }
    }
}
