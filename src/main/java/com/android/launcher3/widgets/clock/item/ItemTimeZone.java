package com.android.launcher3.widgets.clock.item;

import W5.b_2;

/**
 * Time zone entry. The offset is a string and is not parsed. All fields start null until assigned.
 */
public class ItemTimeZone {
    @b_2("name")
    public String name;
    @b_2("offset")
    public String offset;
    @b_2("shortname")
    public String shortname;

}
