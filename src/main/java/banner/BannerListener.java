package banner;

import android.content.Context;
import android.widget.FrameLayout;

import app.renvito.AttachCallback;
import app.renvito.BannerHost;
import app.renvito.Lifecycle;
import app.renvito.RenviToHelper;
import app.renvito.NextActionListener;
import app.renvito.StatusListener;

public interface BannerListener extends RenviToHelper.Loader, BannerHost, StatusListener, Lifecycle {

    void loadWithOrientation(Orientation orientation, NextActionListener nextActionListener);

    void showInLayout(FrameLayout layout, BannerConfig config, String label);

    void attachCallback(Orientation orientation, AttachCallback callback);

    void setRefreshDelay(long delay);

    /**
     * Shows under the fixed label "main".
     */
    default void showBanner(FrameLayout layout, BannerConfig config) {
        showInLayout(layout, config, "main");
    }

    @Override
    default void run(NextActionListener nextActionListener) {
        loadAll(nextActionListener);
    }

    default void loadAll(NextActionListener nextActionListener) {
        loadWithOrientation(Orientation.ALL, nextActionListener);
    }

    /** The store lists' form of loadAll: preloads the slot's ad before its row is shown. */
    default void load(NextActionListener nextActionListener) {
        loadAll(nextActionListener);
    }

    /**
     * The screen the ads are reported under; ignored unless overridden.
     */
    default void setScreen(String screen) {
    }

    /** Whether an ad is ready to show; a slot that loads nothing never is. */
    default boolean isLoaded() {
        return false;
    }

    /**
     * Status updates are ignored unless overridden.
     */
    default void onStatus(String status) {
    }

    /**
     * Order: restore the label, then apply the delay, then pass the status to onMessage rather
     * than onStatus.
     */
    default void restoreState(Context context, long delay, String label, String status) {
        restore(context, label);
        setRefreshDelay(delay);
        onMessage(status);
    }
}
