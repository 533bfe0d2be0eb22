/*
 * Maps a cached category row back to a ThemeCategoryResponse, using its weight as the sort order,
 * an empty third field, and the row's new flag as the last argument.
 */
package com.qualalin.themes.theme_pack.data.model;

import app.cache.entity.CachedCategory;

public final class ThemeCategoryResponseKt {
    public static final ThemeCategoryResponse toThemeCategory(CachedCategory cachedCategory) {
        int id = cachedCategory.getServerId();
        String name = cachedCategory.getName();
        int sortOrder = cachedCategory.getWeight();
        boolean isPro = cachedCategory.isNew();
        return new ThemeCategoryResponse(id, name, "", Integer.valueOf(sortOrder), isPro);
    }
}
