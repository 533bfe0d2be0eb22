/*
 * Shows a banner tied to a ViewModel store owner and a lifecycle owner, with optional callbacks
 * for when it is presented and when it renders. The two default overloads fill in the missing
 * callbacks with null and funnel into showWithCallbacks. Implementations must therefore accept
 * null for onPresented and onRender.
 */
package banner;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import app.renvito.BannerHost;
import app.renvito.NextActionListener;

public interface LifecycleBannerListener extends BannerHost {
    void showWithCallbacks(ViewModelStoreOwner lifecycleOwner,
                            LifecycleOwner lifecycle,
                            FrameLayout layout, BannerConfig config,
                            NextActionListener onPresented,
                            NextActionListener onRender);

    default void showWithCallback(ViewModelStoreOwner lifecycleOwner,
                           LifecycleOwner lifecycle,
                           FrameLayout layout, BannerConfig config,
                                  NextActionListener onPresented) {

        showWithCallbacks(lifecycleOwner, lifecycle, layout, config, onPresented, null);
    }

    /**
     * On this path both onPresented and onRender arrive as null.
     */
    default void showWithLifecycle(ViewModelStoreOwner lifecycleOwner, LifecycleOwner lifecycle, FrameLayout layout, BannerConfig config) {
        showWithCallback(lifecycleOwner, lifecycle, layout, config, null);
    }
}
