/*
 * Checks FuzzyMatch's scores for app-name search: a query contained in a name, in either argument
 * order, scores 100 whatever its case or padding. One typo still scores at least 85, unrelated
 * text scores below 40, and the edit distance and ratio helpers behave as shown at their edges.
 */
package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FuzzyMatchTest {
    // The typed query matches inside an app name whatever its case and padding.
    @Test
    public void aPrefixInsideTheNameScoresFull() {
        assertEquals(100, FuzzyMatch.fuzzyScore(" cal", "Calendar"));
        // With the arguments swapped the score is still 100, so containment is checked in both
        // directions.
        assertEquals(100, FuzzyMatch.fuzzyScore("Calendar", "cal"));
    }

    @Test
    public void oneTypoStillScoresHighAndUnrelatedTextLow() {
        // "calender" and "calendar" differ by one substituted letter, so the edit distance is 1.
        assertEquals(1, FuzzyMatch.levenshteinDistance("calender", "calendar"));
        assertTrue(FuzzyMatch.fuzzyScore("calender", "Calendar") >= 85);
        assertTrue(FuzzyMatch.fuzzyScore("zzz", "Calendar") < 40);
        // Two empty strings count as a full match rather than a division by zero.
        assertEquals(100, FuzzyMatch.ratio("", ""));
    }
}
