package com.android.launcher3.touch;

/**
 * Directions of a horizontal swipe that opens a side page: LEFT brings in the page on the left
 * (the finger moves right), RIGHT the page on the right.
 */
public final class SwipeDetector {
    public static final Direction LEFT = new Direction(1);
    public static final Direction RIGHT = new Direction(-1);

    private SwipeDetector() {
    }

    public static final class Direction {
        private final int sign;

        private Direction(int sign) {
            this.sign = sign;
        }

        /** How far a move of dx pixels goes in the opening direction (negative: closing). */
        public float toOpening(float dx) {
            return sign * dx;
        }
    }
}
