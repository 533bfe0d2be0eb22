package app.util;

/** Finds a screen's class by name, so screens of other parts are opened without a compile-time link. */
public final class ClassLookup {
    private ClassLookup() {}

    public static Class<?> find(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Class<?> findClass(String className) {
        return find(className);
    }
}
