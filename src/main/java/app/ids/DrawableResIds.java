/*
 * Holds one drawable resource id as a compile-time constant.
 */
package app.ids;

public abstract class DrawableResIds {

    public static final int drawableResId = 2131231618;
}
