package app.renvito;

/**
 * A slot that shows ads only while enabled.
 */
public interface BannerHost {
    boolean isEnabled();
}
