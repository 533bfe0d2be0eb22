package app.config;

/**
 * Callback a CustomBanner host may hand in for its items; the banner calls nothing on it.
 */
public interface ItemCallback {
}
