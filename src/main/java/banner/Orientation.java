/*
 * Orientations a banner load can ask for; ALL is the default request.
 */
package banner;

public enum Orientation {
    ALL,
    PORTRAIT,
    LANDSCAPE,
    SQUARE
}
