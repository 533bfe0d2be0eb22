package search2;

import rc.a_2;
import rc.b_2;

public enum SearchEngine {
    WEB_SEARCH,
    MAP_SEARCH,
    STORE_SEARCH;

    /**
     * Built once from values(), so it follows declaration order
     */
    private static final a_2 ENTRIES = b_2.a(values());
}
