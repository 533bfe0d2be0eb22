package com.qualalin.themes.theme_pack.data.model;

import app.cache.entity.CachedTheme;

public final class ThemeResponseKt {
    /**
     * The reverse of ThemeResponse.toThemeCache: the cached row's server id, name, credit, weight,
     * preview, new flag and discount; the fields the cache does not keep stay empty.
     */
    public static final ThemeResponse toThemeData(CachedTheme cachedTheme) {
        int id = cachedTheme.getServerId();
        String name = cachedTheme.getName();
        int sortOrder = cachedTheme.getWeight();
        String preview = cachedTheme.getPreview();
        boolean isNew = cachedTheme.isNew();
        int credit = cachedTheme.getCredit();
        int discount = cachedTheme.getDiscount();
        return new ThemeResponse(id, name, null, null, null, Integer.valueOf(credit), false, false,
                false, null, Integer.valueOf(sortOrder), null, null, preview, false, isNew, null, null,
                Integer.valueOf(discount));
    }
}
