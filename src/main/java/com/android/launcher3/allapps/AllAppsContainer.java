package com.android.launcher3.allapps;

/**
 * The all-apps side of the home screen.
 */
public final class AllAppsContainer {
    private AllAppsContainer() {
    }

    /** A search panel that reruns its query when the launcher's app list changes. */
    public interface SearchHost {
        void onAppsUpdated();
    }
}
