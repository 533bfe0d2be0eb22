package com.qualalin.themes.base.model;

import rc.a_2;
import rc.b_2;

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
     * Built once at class load, so getEntries returns the same object on every call.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
