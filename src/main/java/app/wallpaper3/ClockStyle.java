package app.wallpaper3;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Declaration order fixes the order of values() and entries.
 */
public enum ClockStyle {
    DATE,
    TIME,
    WIDGET,
    NONE;
    
    private static final EnumEntries entries;
    static {
        EnumEntries a;
        a = EnumEntriesKt.a(values());
        entries = a;
    }
}
