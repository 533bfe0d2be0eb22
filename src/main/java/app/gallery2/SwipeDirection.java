package app.gallery2;

public enum SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE,
    TOUCHING_OUT;

    /**
     * Returns true if the swipe direction involves movement (not NONE/TOUCHING_OUT).
     */
    public final boolean isDirectional() {
        // NONE and TOUCHING_OUT are the only non-directional values; LEFT and RIGHT count as
        // directional but not vertical.
        return this != NONE && this != TOUCHING_OUT;
    }

    /**
     * Returns true if the direction involves vertical movement (up or down).
     */
    public final boolean isVertical() {
        return this == UP || this == DOWN;
    }
}
