package app.init;

/**
 * Receives the outcome of Initializer.init.
 */
public interface PurchaseState {
    void onComplete(boolean success);
}
