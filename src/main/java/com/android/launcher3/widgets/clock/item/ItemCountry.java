/*
 * Gson target for one country entry: two codes, a name, and its list of time zones, each read from
 * the matching JSON key.
 */
package com.android.launcher3.widgets.clock.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemCountry {
    @SerializedName("alpha3")
    public String alpha3;
    @SerializedName("name")
    public String name;
    @SerializedName("alpha2")
    public String alpha2;
    @SerializedName("timezones")
    public ArrayList<ItemTimeZone> timezones;

}
