// Stand-in under the renamed name the code uses for kotlin.enums.EnumEntries (the list of an enum's
// constants); it extends the real interface.
package rc;

public interface a_2<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
