/*
 * The three kinds of favourite item, each carrying the string resource id of its title, which
 * getTitleRes returns.
 */
package com.qualalin.themes.theme_pack.data.model;

import app.res2.StringRes;

public enum ThemeFavoriteType {
    THEME(StringRes.themeTitle),
    ICON_PACK(StringRes.iconPackTitle),
    WALLPAPER(StringRes.wallpaperTitle);

    private final int titleRes;

    ThemeFavoriteType(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
