/*
 * Gson target for one time zone entry, with its name, offset and short name all kept as strings.
 */
package com.android.launcher3.widgets.clock.item;

import com.google.gson.annotations.SerializedName;

public class ItemTimeZone {
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortname;

}
