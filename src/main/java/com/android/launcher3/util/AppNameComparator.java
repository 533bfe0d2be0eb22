/*
 * Sorts app labels: any label whose first code point is a letter comes before all others, and
 * within each group the default-locale Collator decides.
 */
package com.android.launcher3.util;

import java.text.Collator;
import java.util.Comparator;

public class AppNameComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    // Labels starting with a letter sort before all others.
    public int compareLabels(String str, String str2) {
        boolean startsWithLetter = str.length() > 0 && Character.isLetter(str.codePointAt(0));
        boolean otherStartsWithLetter = str2.length() > 0 && Character.isLetter(str2.codePointAt(0));
        if (startsWithLetter && !otherStartsWithLetter) {
            return -1;
        }
        // E.g. "7zip" vs "Maps" returns 1. Two letter labels, or two labels that are empty or
        // start with a non-letter, go to the collator.
        return (startsWithLetter || !otherStartsWithLetter) ? this.collator.compare(str, str2) : 1;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return compareLabels((String) obj, (String) obj2);
    }
}
