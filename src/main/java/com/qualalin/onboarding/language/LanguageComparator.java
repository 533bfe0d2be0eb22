/*
 * Sorts language items by giving each item's code a rank (1 for the preferred code, 2 for "en", 3
 * for anything else) and comparing the two ranks.
 */
package com.qualalin.onboarding.language;

import com.qualalin.base.startpage.language.LanguageItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

// Ranks the preferred language first, English second and everything else last
public final class LanguageComparator implements Comparator {
    /**
     * Matched by exact string equality, so its case has to agree with the item codes; a null code
     * only matches a null preferred code.
     */
    final String preferredCode;

    @Override
    public final int compare(Object a, Object b) {
        String code = ((LanguageItem) a).getCode();
        boolean matchesPreferred = Intrinsics.areEqual(code, preferredCode);
        Integer firstRank;
        if(matchesPreferred) {
            firstRank = 1;
        } else if(Intrinsics.areEqual(code, "en")) {
            firstRank = 2;
        } else {
            firstRank = 3;
        }

        Integer secondRank;
        code = ((LanguageItem) b).getCode();
        if(Intrinsics.areEqual(code, preferredCode)) {
            secondRank = 1;
        } else if(Intrinsics.areEqual(code, "en")) {
            secondRank = 2;
        } else {
            secondRank = 3;
        }

        // Example with preferred "fr": comparing "de" to "en" gives ranks 3 and 2 and a positive
        // result, so "en" sorts first. Two other codes both rank 3 and compare equal, so the sort
        // decides their order.
        return ComparisonsKt.compareValues(firstRank, secondRank);
    }

    public LanguageComparator( String preferredCode) {
        this.preferredCode = preferredCode;
    }
}
