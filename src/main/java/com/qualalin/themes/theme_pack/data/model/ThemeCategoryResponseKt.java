package com.qualalin.themes.theme_pack.data.model;

import cache.CachedCategory;

public final class ThemeCategoryResponseKt {
    /**
     * Maps a cached category. The third argument is always an empty string.
     */
    public static final ThemeCategoryResponse toThemeCategory(CachedCategory cachedCategory) {
        int id = cachedCategory.getId();
        String name = cachedCategory.getName();
        int sortOrder = cachedCategory.getSortOrder();
        boolean isPro = cachedCategory.isPro();
        return new ThemeCategoryResponse(id, name, "", Integer.valueOf(sortOrder), isPro);
    }
}
