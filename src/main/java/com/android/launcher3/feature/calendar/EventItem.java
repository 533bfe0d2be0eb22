/*
 * Immutable value for one calendar event: an id, a title and a date string, both required, and an
 * optional display color. Equality and hashing cover all four fields, so two items with the same
 * id but different text or color are distinct.
 */
package com.android.launcher3.feature.calendar;

import kotlin.jvm.internal.Intrinsics;

public final class EventItem {

    private final long id;
    private final String title;
    private final String date;
    private final Integer displayColor;

    public EventItem(long id, String title, String date, Integer displayColor) {
        // The Kotlin checks throw on a null title or date, so neither is ever null afterwards,
        // which hashCode relies on when it calls their hashCode directly.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.title = title;
        this.date = date;
        this.displayColor = displayColor;
    }

    public final String getDate() {
        return date;
    }

    public final Integer getDisplayColor() {
        return displayColor;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventItem)) {
            return false;
        }
        EventItem other = (EventItem) obj;
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, other.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayColor, other.displayColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int as id ^ (id >>> 32), so id 5 gives 5. Each
        // later field is mixed in with the multiplier 31, and a null displayColor adds 0.
        int result = Long.hashCode(this.id);
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.date.hashCode();
        result = 31 * result + (this.displayColor == null ? 0 : this.displayColor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "EventItem(id=" + this.id + ", title=" + this.title + ", date=" + this.date + ", displayColor=" + this.displayColor + ")";
    }
}
