package banner;

import android.widget.FrameLayout;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.x_2;

import app.renvito.BannerHost;
import app.renvito.NextActionListener;

public interface LifecycleBannerListener extends BannerHost {
    void showWithCallbacks(j0_2 lifecycleOwner,
                            x_2 lifecycle,
                            FrameLayout layout, BannerConfig config,
                            NextActionListener onPresented,
                            NextActionListener onRender);

    /**
     * Omitted callbacks are passed as null, so implementations must accept null onPresented and
     * onRender.
     */
    default void showWithCallback(j0_2 lifecycleOwner,
                           x_2 lifecycle,
                           FrameLayout layout, BannerConfig config,
                                  NextActionListener onPresented) {

        showWithCallbacks(lifecycleOwner, lifecycle, layout, config, onPresented, null);
    }

    /**
     * Both callbacks are null on this path.
     */
    default void showWithLifecycle(j0_2 lifecycleOwner, x_2 lifecycle, FrameLayout layout, BannerConfig config) {
        showWithCallback(lifecycleOwner, lifecycle, layout, config, null);
    }
}
