/*
 * Stands in for a real banner: it loads nothing and reports itself enabled. It answers load and
 * attach requests right away, so callers waiting on them carry on. Showing clears the layout and
 * hides it, keeping the slot's space only for INVISIBLE with a fixed height.
 */
package banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.renvito.AttachCallback;
import app.renvito.NextActionListener;

public class DefaultBannerListener implements BannerListener {
    @Override
    public void loadWithOrientation(Orientation orientation, NextActionListener nextActionListener) {
        // The listener may be null; otherwise it is called at once on the calling thread.
        if (nextActionListener != null)
            nextActionListener.onNextAction();
    }

    @Override
    public void setRefreshDelay(long delay) {

    }

    @Override
    public void showInLayout(FrameLayout layout, BannerConfig config, String label) {
        layout.removeAllViews();

        // Keep the reserved space when the banner should stay invisible with a fixed height
        if (config.visibility == Visibility.INVISIBLE && config.height != -1) {
            layout.setVisibility(View.INVISIBLE);
            // The layout must already have layout params, as they are read without a null check.
            layout.getLayoutParams().height = config.height;
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void restore(Context context, String label) {

    }

    @Override
    public void attachCallback(Orientation orientation, AttachCallback callback) {
        // Attachment is always reported as successful, even though nothing was attached.
        if (callback != null)
            callback.onAttached(true);
    }

    @Override
    public void onMessage(String status) {

    }

    @Override
    public void onDestroy() {

    }
}
