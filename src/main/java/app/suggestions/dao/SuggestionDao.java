/*
 * Declares suspending access to stored app suggestions: read all, insert, look up by id and
 * update. Each method takes a continuation and delivers its result through it.
 */
package app.suggestions.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.suggestion.AppSuggestion;

public interface SuggestionDao {

    Object getAll(Continuation<? super List<AppSuggestion>> continuation);

    Object insert(AppSuggestion appSuggestion, Continuation<? super Unit> continuation);

    Object findById(String str, Continuation<? super AppSuggestion> continuation);

    Object update(AppSuggestion appSuggestion, Continuation<? super Unit> continuation);
}
