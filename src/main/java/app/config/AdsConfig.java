package app.config;

/**
 * The banner ad set that AdManager keeps.
 */
public interface AdsConfig {
}
