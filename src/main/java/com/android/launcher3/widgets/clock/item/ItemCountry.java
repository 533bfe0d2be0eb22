package com.android.launcher3.widgets.clock.item;

import W5.b_2;

import java.util.ArrayList;

/**
 * A country with its codes and time zones. Fields have no initializer, so timezones stays null
 * until it is assigned.
 */
public class ItemCountry {
    @b_2("alpha3")
    public String alpha3;
    @b_2("name")
    public String name;
    @b_2("alpha2")
    public String alpha2;
    @b_2("timezones")
    public ArrayList<ItemTimeZone> timezones;

}
