// Stand-in under the renamed name the code uses for kotlin.enums.EnumEntriesKt (a is enumEntries);
// hands on to it.
package rc;

import kotlin.enums.EnumEntries;

public final class EnumEntriesKt {
    private EnumEntriesKt() {
    }

    /** enumEntries */
    public static <E extends Enum<E>> EnumEntries<E> a(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }
}
