/*
 * Contract for list items that expose an id and type and can be compared.
 */
package com.qualalin.themes.base.model;

public interface BaseItem {
    int getId();

    int getType();

    boolean isSame(BaseItem baseItem);
}
