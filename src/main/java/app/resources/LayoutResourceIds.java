/*
 * Groups four integer constants that callers reference by name instead of by literal value.
 */
package app.resources;

public abstract class LayoutResourceIds {
    public static final int firstId = 2132017231;
    public static final int secondId = 2132017962;
    public static final int thirdId = 2132018285;
    public static final int fourthId = 2132018600;
}
