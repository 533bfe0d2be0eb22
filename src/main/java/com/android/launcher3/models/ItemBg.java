/*
 * Pairs a default color set with an image string, both fixed at construction and exposed only
 * through getters.
 */
package com.android.launcher3.models;

public class ItemBg {
    private ItemColorDefault itemColorDefault;
    private String image;

    public ItemBg(ItemColorDefault itemColorDefault, String image) {

        this.itemColorDefault = itemColorDefault;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public ItemColorDefault getItemColorDefault() {
        return itemColorDefault;
    }
}
