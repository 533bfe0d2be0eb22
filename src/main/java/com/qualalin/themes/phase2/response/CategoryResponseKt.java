/*
 * Turns a possibly null CategoryResponse into a HomeItem.CategoryItem. It falls back to the item
 * built from a zero-id, blank, unflagged response when the input is null or its toItem returns
 * null.
 */
package com.qualalin.themes.phase2.response;

import app.home.model.HomeItem;

public final class CategoryResponseKt {
    public static final HomeItem.CategoryItem toItemOrEmpty(CategoryResponse response) {
        if (response != null) {
            HomeItem.CategoryItem item = response.toItem();
            if (item != null) {
                return item;
            }
        }
        // The last three arguments take their defaults, empty strings.
        return new CategoryResponse(Integer.valueOf(0), "", "", Integer.valueOf(0), Boolean.FALSE, "", "", "").toItem();
    }
}
