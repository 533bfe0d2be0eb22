package app.renvito;

/**
 * An ad that can be fetched ahead of showing. As a RenviToHelper loader it fetches, and the helper
 * goes on when the fetch calls back.
 */
public interface RenviToAction extends RenviToHelper.Loader {
    default void fetchAd(NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    default void setScene(String scene) {
    }

    @Override
    default void run(NextActionListener nextActionListener) {
        fetchAd(nextActionListener);
    }
}
