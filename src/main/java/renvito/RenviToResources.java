package renvito;

import android.widget.FrameLayout;

/**
 * Frees the ad views a banner put in its slot.
 */
public interface RenviToResources {
    default void clearAds(FrameLayout frameLayout) {
    }
}
