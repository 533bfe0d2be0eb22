package com.qualalin.themes.theme_pack.data.model;

import cache.CachedTheme;

public final class ThemeResponseKt {
    /**
     * Arguments are positional, with description second and name fourteenth. Keep them in step
     * with the ThemeResponse constructor.
     */
    public static final ThemeResponse toThemeData(CachedTheme cachedTheme) {
        int id = cachedTheme.getId();
        String name = cachedTheme.getName();
        int sortOrder = cachedTheme.getSortOrder();
        String description = cachedTheme.getDescription();
        boolean isPro = cachedTheme.isPro();
        int numberPreview = cachedTheme.getNumberPreview();
        int numberIconPack = cachedTheme.getNumberIconPack();
        // 220124 flags the arguments that keep their default values
        return new ThemeResponse(id, description, null, null, null, Integer.valueOf(numberPreview), false, false,
                false, null, Integer.valueOf(sortOrder), null, null, name, false, isPro, null, null,
                Integer.valueOf(numberIconPack), 220124, null);
    }
}
