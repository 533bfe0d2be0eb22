/*
 * Immutable value describing one cell of the month grid: the text to draw (a weekday initial, a
 * day number or empty), whether it is today and whether it falls on a weekend. buildMonthGrid
 * creates these cells, and drawMonth reads the flags to pick colors and the today circle. equals,
 * hashCode and toString cover all three fields.
 */
package com.android.launcher3.widget.calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DayData {
    private final String text;
    private final boolean today;
    private final boolean weekend;

    public DayData(String text, boolean isToday, boolean isWeekend) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.today = isToday;
        this.weekend = isWeekend;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isToday() {
        return this.today;
    }

    public final boolean isWeekend() {
        return this.weekend;
    }

    // Default-argument constructor: bits 2 and 4 of the mask select the defaults
    public DayData(String text, boolean isToday, boolean isWeekend, int mask, DefaultConstructorMarker marker) {
        // A set bit replaces the passed flag with false; the marker is ignored.
        this(text, (mask & 2) != 0 ? false : isToday, (mask & 4) != 0 ? false : isWeekend);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DayData)) {
            return false;
        }
        DayData dayData = (DayData) other;
        return Intrinsics.areEqual(this.text, dayData.text) && this.today == dayData.today && this.weekend == dayData.weekend;
    }

    @Override
    public int hashCode() {
        return (((this.text.hashCode() * 31) + Boolean.hashCode(this.today)) * 31) + Boolean.hashCode(this.weekend);
    }

    @Override
    public String toString() {
        return "DayData(text=" + this.text + ", isToday=" + this.today + ", isWeekend=" + this.weekend + ")";
    }
}
