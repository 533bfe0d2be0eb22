/*
 * Read-only Gson model of a name and a data string; only deserialization fills them, since nothing
 * else sets them.
 */
package com.android.launcher3.models;

import com.google.gson.annotations.SerializedName;

public class ItemDownload {

    @SerializedName("name")
    private String name;

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

}
