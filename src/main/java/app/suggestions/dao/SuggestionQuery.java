package app.suggestions.dao;

/** DAO of the image_label_results table; the module database registers its converters. */
public interface SuggestionQuery {
}
