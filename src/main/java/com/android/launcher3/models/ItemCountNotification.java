/*
 * Gson-mapped pair of a package name and a count; the empty constructor lets deserialization fill
 * both fields.
 */
package com.android.launcher3.models;

import com.google.gson.annotations.SerializedName;

public class ItemCountNotification {

    @SerializedName("pkg")
    public String pkg;

    @SerializedName("count")
    public int count;

    public ItemCountNotification(String pkg, int count) {
        this.pkg = pkg;
        this.count = count;
    }

    public ItemCountNotification() {

    }
}
