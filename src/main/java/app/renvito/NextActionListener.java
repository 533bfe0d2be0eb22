package app.renvito;

/**
 * Lets a flow go on once an ad step is over: shown, skipped, timed out or failed.
 */
public interface NextActionListener {
    void onNextAction();
}
