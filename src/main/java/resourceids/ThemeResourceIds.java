package resourceids;

/**
 * Holds two resource IDs as int literals, and can only be used through the class name.
 */
public abstract class ThemeResourceIds {
    public static final int firstResId = 2130903065;
    public static final int secondResId = 2130903068;
}
