package app.renvito;

/**
 * Told whether an ad could be attached.
 */
public interface AttachCallback {
    void onAttached(boolean attached);
}
