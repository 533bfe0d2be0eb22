package app.renvito;

/**
 * A slot that shows ads only while enabled; enabled unless it says otherwise.
 */
public interface BannerHost {
    default boolean isEnabled() {
        return true;
    }
}
