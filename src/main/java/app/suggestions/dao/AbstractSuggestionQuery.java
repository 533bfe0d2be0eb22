/*
 * Gives SuggestionQuery implementations one shared immutable empty list helper.
 */
package app.suggestions.dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractSuggestionQuery implements SuggestionQuery {
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
