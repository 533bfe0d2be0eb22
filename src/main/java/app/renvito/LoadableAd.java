package app.renvito;

/**
 * An ad component whose load state AdManager.isAnyAdLoaded asks for.
 */
public interface LoadableAd {
    boolean isLoaded();
}
