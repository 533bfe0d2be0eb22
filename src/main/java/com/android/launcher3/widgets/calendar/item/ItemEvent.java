package com.android.launcher3.widgets.calendar.item;

import W5.b_2;

/**
 * Immutable event record. Every field is set once in the constructor and only read afterwards
 * through the getters.
 */
public class ItemEvent {

    @b_2("title")
    private final String title;
    @b_2("Description")
    private final String Description;
    @b_2("startDate")
    private final long startDate;
    @b_2("endDate")
    private final long endDate;
    @b_2("allDay")
    private final int allDay;
    @b_2("color")
    private final int color;

    /**
     * allDay is kept as an int, not a boolean, and is returned unchanged by getAllDay.
     */
    public ItemEvent(String title, String description, long startDate, long endDate, int allDay,
            int color) {
        this.title = title;
        Description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

    public int getAllDay() {
        return allDay;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return Description;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }
}
