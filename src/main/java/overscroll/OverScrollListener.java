package overscroll;

/**
 * Told by an OverScrollLayout as a pull past the top of its content starts, is let go far enough
 * (triggered), or ends.
 */
public interface OverScrollListener {
    void onOverScrollStarted();

    void onOverScrollFinished();

    void onOverScrollTriggered();

    void onOverScrollCanceled();
}
