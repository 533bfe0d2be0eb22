package app.clock.list;

/**
 * Directions of a touch gesture; isHorizontal is true only for LEFT and RIGHT.
 */
public enum SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE,
    TOUCHING_OUT;

    public final boolean isHorizontal() {
        return this == LEFT || this == RIGHT;
    }

}
