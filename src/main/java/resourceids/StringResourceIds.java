package resourceids;

/**
 * Holds one string resource ID as an int literal, and can only be used through the class name.
 */
public abstract class StringResourceIds {
    public static final int resId = 2132082990;
}
