/*
 * Holds a single fixed integer constant named THEME.
 */
package app.res;

public abstract class ThemeRes {
    public static final int THEME = 2131034123;
}
