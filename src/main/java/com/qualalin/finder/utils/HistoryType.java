/*
 * Kinds of history entry: KEYWORD for typed queries and COMPONENT for flattened component names;
 * getEntries returns a cached list.
 */
package com.qualalin.finder.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryType {
    KEYWORD,
    COMPONENT,
    UNKNOWN;

    private static final EnumEntries<HistoryType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HistoryType> getEntries() {
        return $ENTRIES;
    }
}
