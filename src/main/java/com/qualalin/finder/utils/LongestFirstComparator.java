/*
 * Sorts strings by descending length, so "player" comes before "tv". Equal lengths tie, and
 * non-String arguments fail the cast.
 */
package com.qualalin.finder.utils;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LongestFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((String) t2).length(), ((String) t).length());
    }
}
