/*
 * Immutable pair of a charging flag and a battery percentage, built by
 * UtilsPin.getItemStatusBattery and read when drawing the battery bitmap.
 */
package com.android.launcher3.widgets.battery.utils;

public class ItemStatusBattery {
    private boolean isChange;
    private int per;

    public ItemStatusBattery(boolean isChange, int per) {
        this.isChange = isChange;
        this.per = per;
    }

    public int getPer() {
        return this.per;
    }

    public boolean isChange() {
        return this.isChange;
    }
}
