package app.config;

/**
 * Placeholder banner ad set with no banners.
 */
public class EmptyAdsConfig implements AdsConfig {
}
