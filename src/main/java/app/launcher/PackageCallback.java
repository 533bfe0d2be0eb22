package app.launcher;

import android.os.UserHandle;

public interface PackageCallback {
    Listener getListener();
    void onPackageAdded(String packageName, UserHandle user);
    void onPackageChanged(String packageName, UserHandle user);
    /** The launcher coming back to the front (the app library calls it on resume). */
    void onResume();

    /**
     * Declares no methods, so it serves only as a marker type.
     */
    public interface Listener {
    }
}
