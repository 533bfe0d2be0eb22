/*
 * Converts a cached icon pack row into an IconPackDto by copying seven of its fields into their
 * constructor slots and leaving the other slots null, apart from the flag value.
 */
package com.qualalin.themes.icon_studio.data.dto;

import cache.CachedIcon;

public final class IconPackDtoKt {
    /**
     * The arguments are positional and several share the Integer type, so moving one still
     * compiles but fills the wrong field.
     */
    public static final IconPackDto toIconData(CachedIcon cachedIcon) {
        int id = cachedIcon.getId();
        String packageName = cachedIcon.getPackageName();
        int versionCode = cachedIcon.getVersionCode();
        String previewImage = cachedIcon.getPreviewImage();
        boolean isPro = cachedIcon.isPro();
        int iconPerView = cachedIcon.getIconPerView();
        int numberPreview = cachedIcon.getNumberPreview();
        // 498036 flags the arguments that keep their default values
        return new IconPackDto(
                previewImage, Integer.valueOf(id), null, Integer.valueOf(iconPerView),
                null, null, null, Boolean.valueOf(isPro),
                null, null, Integer.valueOf(versionCode), null,
                null, packageName, Integer.valueOf(numberPreview), null,
                null, null, null, 498036, null
        );
    }
}
