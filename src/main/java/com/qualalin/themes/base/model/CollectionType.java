/*
 * Categories of collections, listed as plain constants with no fields or behaviour.
 */
package com.qualalin.themes.base.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionType {
    COLLECTION,
    FEATURED,
    FAVORITE,
    ALL,
    MINE,
    SUGGESTION,
    TOP,
    MINE_FAVORITE;

    /**
     * Kotlin's entries list built once from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
