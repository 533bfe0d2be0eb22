package app.renvito;

/**
 * State of an ad component. A component is enabled, not showing and not loaded unless it says so.
 */
public interface RenviToStatus extends LoadableAd {
    default boolean isEnabled() {
        return true;
    }

    default boolean isShowing() {
        return false;
    }

    @Override
    default boolean isLoaded() {
        return false;
    }
}
