/*
 * Modes a BannerConfig carries; the listeners shown act only on INVISIBLE.
 */
package banner;

public enum Visibility {
    GONE,
    INVISIBLE,
    NO_SHIMMER,
    SHOW_CROSS;
}
