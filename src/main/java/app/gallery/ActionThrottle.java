package app.gallery;

public final class ActionThrottle {
    private ActionThrottle() {}

    /**
     * This is static, so every caller shares one window.
     */
    private static long lastActionTime = 0L;

    /** Minimum interval between actions in milliseconds. */
    private static final long THROTTLE_INTERVAL_MS = 1000L;

    public static final ActionThrottle instance = new ActionThrottle();
    private static String tag = "";

    public String getTag() {
        return tag;
    }
    public void setTag(String currentScreenTag) {
        tag = currentScreenTag;
    }

    /**
     * Try to acquire throttle permission.
     * Returns true if the action should run. */
    public boolean tryAcquire() {
        final long currentTimeMs = System.currentTimeMillis();
        // Rejects calls up to and including 1000 ms after the last accepted one, and accepts a
        // clock set backwards. With the last accepted at 5000, 6000 is rejected while 6001 and
        // 4000 are accepted.
        if (currentTimeMs - lastActionTime <= THROTTLE_INTERVAL_MS && currentTimeMs >= lastActionTime) {
            return false;
        }
        lastActionTime = currentTimeMs;
        return true;
    }
}
