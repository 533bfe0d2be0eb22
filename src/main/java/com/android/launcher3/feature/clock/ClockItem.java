/*
 * Immutable world-clock entry holding a country, a time-zone id and a city name, which Gson maps
 * to the JSON keys country, timezone and city. The no-argument constructor goes through the mask
 * constructor, so a bare item gets an empty country and zone and the city text "Now".
 */
package com.android.launcher3.feature.clock;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClockItem {

    @SerializedName("country")
    private final String countryName;
    @SerializedName("timezone")
    private final String timezoneId;
    @SerializedName("city")
    private final String cityName;

    public ClockItem() {
        // Mask 7 sets bits 1, 2 and 4, so all three arguments are replaced: country and time zone
        // become empty strings and the city becomes "Now".
        this(null, null, null, 7, null);
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final String getTimezoneId() {
        return this.timezoneId;
    }

    public ClockItem(String countryName, String timezoneId, String cityName) {
        Intrinsics.checkNotNullParameter(countryName, "countryName");
        Intrinsics.checkNotNullParameter(timezoneId, "timezoneId");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        this.countryName = countryName;
        this.timezoneId = timezoneId;
        this.cityName = cityName;
    }

    // Bits of defaultsMask select which arguments fall back to their defaults
    public ClockItem(String countryName, String timezoneId, String cityName, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 defaults the country, bit 2 the time zone and bit 4 the city. Mask 4, for example,
        // keeps the given country and zone and uses "Now" as the city. The three-argument
        // constructor's null checks still apply to any argument left as given, so a null there
        // throws.
        this((defaultsMask & 1) != 0 ? "" : countryName, (defaultsMask & 2) != 0 ? "" : timezoneId, (defaultsMask & 4) != 0 ? "Now" : cityName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClockItem)) {
            return false;
        }
        ClockItem clockItem = (ClockItem) obj;
        if (!Intrinsics.areEqual(this.countryName, clockItem.countryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timezoneId, clockItem.timezoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cityName, clockItem.cityName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // All three fields are non-null after construction, so no null guard is needed here,
        // unlike the nullable fields of the other items.
        return (((this.countryName.hashCode() * 31) + this.timezoneId.hashCode()) * 31) + this.cityName.hashCode();
    }

    @Override
    public String toString() {
        return "ClockItem(countryName=" + this.countryName + ", timezoneId=" + this.timezoneId + ", cityName=" + this.cityName + ")";
    }
}
