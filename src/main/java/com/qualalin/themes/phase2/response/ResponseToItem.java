/*
 * Contract for server responses that expose a name and convert to a HomeItem subtype.
 */
package com.qualalin.themes.phase2.response;

import app.home.model.HomeItem;

public interface ResponseToItem<T extends HomeItem> {
    String getName();

    T toItem();
}
