/*
 * Lists three search kinds, web, map and store, in declaration order.
 */
package search2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchEngine {
    WEB_SEARCH,
    MAP_SEARCH,
    STORE_SEARCH;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
