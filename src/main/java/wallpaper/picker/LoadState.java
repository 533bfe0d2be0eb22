package wallpaper.picker;

/**
 * Progress stages of a wallpaper apply: not started, in progress, finished.
 */
public enum LoadState {
    INIT,
    LOADING,
    SUCCESS
}
