package com.qualalin.themes.phase2.response;

import app.home.model.HomeItem;

public final class CategoryResponseKt {
    /**
     * Falls back to the item of a zero-id, empty-name response when the response or its item is
     * null.
     */
    public static final HomeItem.Category toItemOrEmpty(CategoryResponse response) {
        if (response != null) {
            HomeItem.Category item = response.toItem();
            if (item != null) {
                return item;
            }
        }
        // 224 leaves the last three constructor arguments at their defaults
        return new CategoryResponse(Integer.valueOf(0), "", "", Integer.valueOf(0), Boolean.FALSE, null, null, null,
                224, null).toItem();
    }
}
