package com.android.launcher3.models;

import W5.b_2;

/**
 * Nothing here assigns name or data, so new ItemDownload() returns null from both getters.
 */
public class ItemDownload {

    @b_2("name")
    private String name;

    @b_2("data")
    private String data;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

}
