package manager;

/**
 * Told once the remote config has been fetched (or the fetch has given up).
 */
public interface ConfigReadyListener {
    void onReady();
}
