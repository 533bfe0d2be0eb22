package app.gallery;

/**
 * Handles back-press events, optionally consuming them.
 *
 * <p>Return {@code true} from {@link #onBackPressed()} to consume the event.
 * Return {@code false} to let the default back behavior proceed.</p>
 */
public interface BackPressHandler {
    /** Returns true if the back press was consumed. */
    boolean onBackPressed();
}
