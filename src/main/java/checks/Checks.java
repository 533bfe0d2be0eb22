package checks;

/** Argument checks for parameters that must not be null. */
public final class Checks {
    private Checks() {
    }

    public static void notNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
