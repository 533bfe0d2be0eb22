/*
 * Holds two integer resource id constants, one set in a static initializer.
 */
package app.ids;

public abstract class LayoutResIds {

    public static final int primaryResId;

    public static final int secondaryResId = 2131100757;

    static {
        primaryResId = 2131099856;
    }
}
