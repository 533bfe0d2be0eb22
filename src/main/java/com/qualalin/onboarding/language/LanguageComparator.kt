/*
 * Orders language items with the given code first, English second, and all others last.
 */
package com.qualalin.onboarding.language

import languages.LanguageItem
import java.util.Comparator

class LanguageComparator(
    private val selected: String
) : Comparator<LanguageItem> {
    /**
     * For example, with selected="fr": fr gets 1, en gets 2, de gets 3, so fr comes before en and
     * en before de.
     */
    override fun compare(o1: LanguageItem, o2: LanguageItem): Int {
        val priorityA = when (o1.code) {
            selected -> 1
            "en" -> 2
            else -> 3
        }

        val priorityB = when (o2.code) {
            selected -> 1
            "en" -> 2
            else -> 3
        }

        return priorityA.compareTo(priorityB)
    }
}
