package app.suggestions.dao;

/** DAO of the discovery_items table; the module database registers its converters. */
public interface SuggestionSource {
}
