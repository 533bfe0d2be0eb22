package app.analytics3;

import android.content.Context;

public interface ScreenTracker {

    // Only reads the context; nothing is logged.
    default void trackScreen() {
        getContext();
    }

    // Only reads the context; nothing is logged.
    default void logEvent(String event, String name) {
        getContext();
    }

    /** A screen's first creation (not a recreation) is reported as its screen view. */
    default void onFirstCreate() {
        trackScreen();
    }

    Context getContext();

    /**
     * Screen name supplied by the implementer.
     */
    String getScreen();
}
