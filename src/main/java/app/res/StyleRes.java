/*
 * Holds a fixed constant and one id read from the boolean resources of the generated R class.
 */
package app.res;

public abstract class StyleRes {
    public static final int STYLE = 2132083047;

    public static final int favoritesHeaderWrapContent = com.android.launcher3.R.bool.favoritesHeaderWrapContent;
}
