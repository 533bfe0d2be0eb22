/*
 * Applies a config's visibility to a layout without loading or removing anything. INVISIBLE with a
 * set height keeps the slot's space at that height; any other case sets the layout GONE. The
 * owners and both callbacks are ignored, so neither callback is ever called.
 */
package banner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import app.renvito.NextActionListener;

public class VisibilityBannerListener implements LifecycleBannerListener {
    @Override
    public void showWithCallbacks(ViewModelStoreOwner owner, LifecycleOwner lifecycle, FrameLayout layout, BannerConfig config, NextActionListener onPresented, NextActionListener onRender) {

        if (config.visibility == Visibility.INVISIBLE && config.height != -1) {
            layout.setVisibility(View.INVISIBLE);
            layout.getLayoutParams().height = config.height;
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
