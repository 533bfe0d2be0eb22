/*
 * Builds an index from each lowercased synonym word to the keys that list it, then compiles all
 * words into one case-insensitive regex alternation. findSynonyms runs that regex over the
 * lowercased input and gathers the keys of every matched word, in first-seen order and without
 * repeats.
 */
package com.qualalin.finder.utils;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SynonymMatcher {
    private final Map<String, Set<String>> synonymIndex;
    private final Regex pattern;

    /**
     * Example: {"tv": ["TV", "Telly"], "screen": ["tv"]} indexes "tv" to {"tv", "screen"} and
     * "telly" to {"tv"}. Keys stay as given, and words are lowercased with the root locale.
     */
    public SynonymMatcher(Map<String, ? extends List<String>> synonymsMap) {
        List<String> listS;
        Intrinsics.checkNotNullParameter(synonymsMap, "synonymsMap");
        // Maps each lowercased synonym to the keys it belongs to
        Map<String, Set<String>> map = new LinkedHashMap<>();
        for (Map.Entry<String, ? extends List<String>> entry : synonymsMap.entrySet()) {
            String key = entry.getKey();
            for (String str : entry.getValue()) {
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                Object set = map.get(lowerCase);
                if (set == null) {
                    set = new LinkedHashSet();
                    map.put(lowerCase, (Set<String>) set);
                }
                ((Set<String>) set).add(key);
            }
        }
        this.synonymIndex = map;
        // Longest synonyms first so the alternation prefers the longest match
        listS = CollectionsKt.sortedWith(this.synonymIndex.keySet(), new LongestFirstComparator());
        // Each word is escaped so characters such as "+" match literally, then the words are
        // joined with "|" and no limit.
        this.pattern = new Regex(CollectionsKt.joinToString(listS, "|", "", "", -1, "...", it -> quoteLiteral((String) it)), RegexOption.IGNORE_CASE);
    }

    private static final CharSequence quoteLiteral(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Regex.Companion.escape(it);
    }

    public final List<String> findSynonyms(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        Set setS = new LinkedHashSet();
        // findAll returns non-overlapping matches from left to right, so when a longer word is
        // consumed, shorter words inside it are not matched separately.
        Iterator it = this.pattern.findAll(input.toLowerCase(Locale.ROOT), 0).iterator();
        while (it.hasNext()) {
            // Each match's keys are added to a LinkedHashSet, which keeps first-seen order and
            // drops repeats.
            Set<String> set = this.synonymIndex.get(((MatchResult) it.next()).getValue().toLowerCase(Locale.ROOT));
            if (set != null) {
                setS.addAll(set);
            }
        }
        return CollectionsKt.toList(setS);
    }
}
