package app.renvito;

/**
 * Receives the error of a failed ad step.
 */
public interface RenviToCallback {
    default void onAdError(String error) {
    }
}
