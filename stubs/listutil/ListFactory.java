/* Renamed Kotlin stdlib helper (listOf) under the callers' name: hands on to kotlin.collections.ArraysKt.asList. */
package listutil;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ListFactory {
    private ListFactory() {
    }

    public static List of(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
