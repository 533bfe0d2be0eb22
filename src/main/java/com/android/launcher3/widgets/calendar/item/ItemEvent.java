/*
 * Holds one calendar event as immutable values that Gson can read from or write to JSON under each
 * SerializedName key; the constructor sets every field and the getters only return them.
 */
package com.android.launcher3.widgets.calendar.item;

import com.google.gson.annotations.SerializedName;

public class ItemEvent {

    @SerializedName("title")
    private final String title;
    /**
     * This JSON key starts with a capital D, so incoming or outgoing JSON must use "Description"
     * exactly.
     */
    @SerializedName("Description")
    private final String Description;
    @SerializedName("startDate")
    private final long startDate;
    @SerializedName("endDate")
    private final long endDate;
    @SerializedName("allDay")
    private final int allDay;
    @SerializedName("color")
    private final int color;

    /**
     * All fields are final, so to change any value you build a new event.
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
