/*
 * Enumerates four clock display choices, with a cached Kotlin entries list built from values().
 */
package app.wallpaper3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClockStyle {
    DATE,
    TIME,
    WIDGET,
    NONE;
    
    private static final EnumEntries entries;
    static {
        EnumEntries a;
        a = EnumEntriesKt.enumEntries(values());
        entries = a;
    }
}
