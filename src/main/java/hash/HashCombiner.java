package hash;

/**
 * One step of a field-by-field hash: adds the value's hash to the running one, then multiplies.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
