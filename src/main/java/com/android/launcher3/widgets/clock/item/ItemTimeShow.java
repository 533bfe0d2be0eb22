/*
 * Flat record that pairs a country's code and name with one time zone's name, offset and short
 * name. Gson can fill it from JSON, and the second constructor makes a separate instance with the
 * same values.
 */
package com.android.launcher3.widgets.clock.item;

import com.google.gson.annotations.SerializedName;

public class ItemTimeShow {

    @SerializedName("alpha3")
    public String alpha3;
    @SerializedName("nameCountry")
    public String nameCountry;
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortname;


    public ItemTimeShow(String alpha3, String nameCountry, String name, String offset,
            String shortname) {
        this.alpha3 = alpha3;
        this.nameCountry = nameCountry;
        this.name = name;
        this.offset = offset;
        this.shortname = shortname;
    }

    /**
     * Copies field by field, so reassigning a public field on one instance later leaves the other
     * unchanged.
     */
    public ItemTimeShow(ItemTimeShow itemTimeShow) {
        this.alpha3 = itemTimeShow.alpha3;
        this.nameCountry = itemTimeShow.nameCountry;
        this.name = itemTimeShow.name;
        this.offset = itemTimeShow.offset;
        this.shortname = itemTimeShow.shortname;

    }
}
