package com.android.launcher3.widgets.clock.item;

import W5.b_2;

/**
 * Display entry pairing a zone with its country. The offset is held as the string it was given and
 * is not parsed to a number here.
 */
public class ItemTimeShow {

    @b_2("alpha3")
    public String alpha3;
    @b_2("nameCountry")
    public String nameCountry;
    @b_2("name")
    public String name;
    @b_2("offset")
    public String offset;
    @b_2("shortname")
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
     * Field-by-field copy. Later reassigning a public field on either object does not change the
     * other.
     */
    public ItemTimeShow(ItemTimeShow itemTimeShow) {
        this.alpha3 = itemTimeShow.alpha3;
        this.nameCountry = itemTimeShow.nameCountry;
        this.name = itemTimeShow.name;
        this.offset = itemTimeShow.offset;
        this.shortname = itemTimeShow.shortname;

    }
}
