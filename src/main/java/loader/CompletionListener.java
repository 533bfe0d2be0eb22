package loader;

/**
 * Told once a step is over (a form closed, an ad loaded).
 */
public interface CompletionListener {
    void onComplete();
}
