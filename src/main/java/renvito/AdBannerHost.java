package renvito;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner ad source bound to one ad unit id that can hide its slot.
 */
public interface AdBannerHost {
    default void init(Context context, String unitId) {
    }

    default void hideBanner(FrameLayout container) {
    }
}
