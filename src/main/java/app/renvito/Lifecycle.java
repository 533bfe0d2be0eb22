package app.renvito;

/**
 * An ad component that holds resources until it is destroyed.
 */
public interface Lifecycle {
    void onDestroy();

    default void release() {
        onDestroy();
    }
}
