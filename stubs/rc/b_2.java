// Stand-in under the renamed name the code uses for kotlin.enums.EnumEntriesKt (a is enumEntries);
// the entries come from the real enumEntries and are seen through rc.a_2.
package rc;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

public final class b_2 {
    private b_2() {
    }

    /** enumEntries */
    public static <E extends Enum<E>> a_2<E> a(E[] entries) {
        return new Entries<>(kotlin.enums.EnumEntriesKt.enumEntries(entries));
    }

    private static final class Entries<E extends Enum<E>> extends AbstractList<E> implements a_2<E> {
        private final EnumEntries<E> entries;

        Entries(EnumEntries<E> entries) {
            this.entries = entries;
        }

        @Override
        public E get(int index) {
            return entries.get(index);
        }

        @Override
        public int size() {
            return entries.size();
        }
    }
}
