/*
 * Scores how closely a query matches a text on a 0 to 100 scale. fuzzyScore normalizes both
 * strings, then takes the larger of a whole-string ratio and a best-window partialRatio. Both rest
 * on ratio, which turns levenshteinDistance into a percentage.
 */
package app.search2;

import kotlin.text.StringsKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class FuzzyMatch {
    /**
     * Computes edit distance with a full table of (s length + 1) by (t length + 1) cells, so time
     * and memory grow with the product of the lengths; "kitten" and "sitting" give 3.
     */
    public static final int levenshteinDistance(String s, String t) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(t, "t");
        int length = s.length();
        int length2 = t.length();
        if (length == 0) {
            return length2;
        }
        if (length2 == 0) {
            return length;
        }
        int[][] distances = new int[length + 1][];
        for (int i = 0; i < length + 1; i++) {
            distances[i] = new int[length2 + 1];
        }
        int lastRow = length + 0;
        if (lastRow >= 0) {
            int rowIndex = 0;
            while (true) {
                // The first column and first row hold the cost of deleting or inserting every
                // character up to that index.
                distances[rowIndex][0] = rowIndex;
                if (rowIndex == lastRow) {
                    break;
                }
                rowIndex++;
            }
        }
        int lastCol = length2 + 0;
        if (lastCol >= 0) {
            int colIndex = 0;
            while (true) {
                distances[0][colIndex] = colIndex;
                if (colIndex == lastCol) {
                    break;
                }
                colIndex++;
            }
        }
        int row = 1;
        if (1 <= length) {
            while (true) {
                if (1 <= length2) {
                    int col = 1;
                    while (true) {
                        // Each cell takes the cheapest of deletion, insertion or substitution,
                        // where matching characters cost nothing.
                        int substitution = (s.charAt(row - 1) == t.charAt(col - 1) ? 0 : 1) + distances[row - 1][col - 1];
                        distances[row][col] = Math.min(distances[row - 1][col] + 1, Math.min(distances[row][col - 1] + 1, substitution));
                        if (col == length2) {
                            break;
                        }
                        col++;
                    }
                }
                if (row == length) {
                    break;
                }
                row++;
            }
        }
        return distances[length][length2];
    }

    public static final int partialRatio(String query, String text) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(text, "text");
        // The swap makes the query the shorter string, so the window always fits and lastStart is
        // never negative afterward.
        if (query.length() > text.length()) {
            return partialRatio(text, query);
        }
        int lastStart = text.length() - query.length();
        if (lastStart < 0) {
            return 0;
        }
        int start = 0;
        int best = 0;
        // Slides a window of query length across the text and keeps the best ratio: "cam" against
        // "camera" scores 100 on the first window. An empty query yields one empty window and
        // scores 100.
        while (true) {
            String substring = text.substring(start, query.length() + start);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            int score = ratio(query, substring);
            if (score > best) {
                best = score;
            }
            if (start == lastStart) {
                return best;
            }
            start++;
        }
    }

    public static final int ratio(String s, String t) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(t, "t");
        int levenshteinDistance = levenshteinDistance(s, t);
        int max = Math.max(s.length(), t.length());
        if (max == 0) {
            return 100;
        }
        // Truncates toward zero: "kitten" and "sitting" give (1 - 3/7) * 100 = 57.1, so 57; two
        // empty strings score 100.
        return (int) ((1.0d - ((double) levenshteinDistance / max)) * 100);
    }

    public static final int fuzzyScore(String query, String text) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(text, "text");
        // Trimming and lowercasing with the default locale remove the effect of case and
        // surrounding spaces: " Cam" against "Camera" gives ratio 50 and partial 100, so the score
        // is 100.
        String lowerCase = StringsKt.trim(query).toString().toLowerCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String lowerCase2 = StringsKt.trim(text).toString().toLowerCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        return Math.max(ratio(lowerCase, lowerCase2), partialRatio(lowerCase, lowerCase2));
    }
}
