/*
 * Holds one string resource id as a compile-time constant.
 */
package app.ids;

public abstract class StringResIds {

    public static final int stringResId = 2132017544;
}
