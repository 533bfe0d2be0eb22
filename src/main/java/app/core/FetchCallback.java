package app.core;

/**
 * Told once when a remote config fetch has completed or timed out.
 */
public interface FetchCallback {
    void onComplete();
}
